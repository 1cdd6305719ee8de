package com.hihonor.intelligent.bean;

import java.util.List;

/**
 * Stand-in for the voice/intelligence cloud kit's dialogue message bean: a role ("user",
 * "assistant"), a type ("text" with plain content, "multi" with image and text contents).
 */
public class InputMessage {
    private String role;

    private String type;

    private String content;

    private List<Content> multiContents;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Content> getMultiContents() {
        return multiContents;
    }

    public void setMultiContents(List<Content> multiContents) {
        this.multiContents = multiContents;
    }

    /**
     * One part of a "multi" message: "text" with its text, or "image" with its image.
     */
    public static class Content {
        private String type;

        private String text;

        private Image image;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Image getImage() {
            return image;
        }

        public void setImage(Image image) {
            this.image = image;
        }
    }

    /**
     * An uploaded image, named by the url the upload returned.
     */
    public static class Image {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
