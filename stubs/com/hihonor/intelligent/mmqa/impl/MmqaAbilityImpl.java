package com.hihonor.intelligent.mmqa.impl;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.intelligent.bean.InputMessage;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.mmqa.request.InferRequest;
import com.hihonor.intelligent.mmqa.request.UploadRequest;
import com.hihonor.intelligent.mmqa.result.InferResult;
import com.hihonor.intelligent.mmqa.result.UploadResult;
import com.hihonor.aipluginengine.personaltts.utils.LogUtil;
import com.hihonor.intelligent.util.OcrLines;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the voice/intelligence cloud kit's multimodal Q&A client and the Q&A cloud behind
 * it (no machine here has it). It answers in-process, on its own thread, through the same
 * listeners:
 * upload stores a copy of the image and answers with a file url naming the copy; infer reads the
 * text in the image of the latest question with {@link OcrLines} (Debian's tesseract-ocr) and
 * answers the question from it: the lines that share words with the question, else all lines, or
 * that the image holds no text; a question without an image that ends in a quoted text (a summary)
 * is answered with that text's sentences. The question is the last sentence of the user message,
 * which the app's instructions come before. The answer streams line by line in the cloud's chunk format,
 * ending with "[DONE]"; a cancelled request stops streaming.
 */
public class MmqaAbilityImpl {
    private static final String TAG = "MmqaAbilityImpl";

    private static final String DONE = "[DONE]";

    private static final String WORD_SEPARATOR = "[^\\p{L}\\p{N}]+";

    /**
     * Where a sentence of a message ends: after its closing mark, or at a line break.
     */
    private static final String SENTENCE_END = "(?<=[。！？；：!?;:])|(?<=\\.)\\s|\\n";

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "mmqa-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    private static final Map<String, Boolean> RUNNING = new ConcurrentHashMap<>();

    /**
     * Stops the request with the id: 0 when it was running, 1 for an empty id, 2 when it has
     * already finished.
     */
    public int cancel(String requestId) {
        if (requestId == null || requestId.isEmpty()) {
            return 1;
        }
        return RUNNING.remove(requestId) != null ? 0 : 2;
    }

    public void upload(String requestId, RequestParams params, UploadRequest request,
            EventListener<UploadResult> listener) {
        RUNNING.put(requestId, Boolean.TRUE);
        EXECUTOR.execute(() -> {
            File source = request.getUri() == null ? null : fileOf(request.getUri().toString());
            if (source == null || !source.isFile()) {
                finish(requestId, () -> listener.onEvent(new UploadResult(false, null)));
                return;
            }
            try {
                File stored = File.createTempFile("mmqa_resource", "_" + source.getName());
                stored.deleteOnExit();
                Files.copy(source.toPath(), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
                String url = Uri.fromFile(stored).toString();
                finish(requestId, () -> listener.onEvent(new UploadResult(true, url)));
            } catch (IOException e) {
                LogUtil.error(TAG, "store resource failed");
                finish(requestId, () -> listener.onEvent(new UploadResult(false, null)));
            }
        });
    }

    public void infer(String requestId, RequestParams params, InferRequest request,
            EventListener<InferResult> listener) {
        RUNNING.put(requestId, Boolean.TRUE);
        EXECUTOR.execute(() -> {
            List<String> answer = answer(request.getMessageList());
            for (String part : answer) {
                if (!RUNNING.containsKey(requestId)) {
                    return;
                }
                listener.onEvent(new InferResult(chunk(requestId, part)));
            }
            finish(requestId, () -> listener.onEvent(new InferResult(DONE)));
        });
    }

    private static void finish(String requestId, Runnable delivery) {
        if (RUNNING.remove(requestId) != null) {
            delivery.run();
        }
    }

    /**
     * The answer to the latest user message, one part per line.
     */
    private static List<String> answer(List<InputMessage> messages) {
        String question = "";
        String prompt = "";
        String imageUrl = null;
        if (messages != null) {
            for (InputMessage message : messages) {
                if (!"user".equals(message.getRole())) {
                    continue;
                }
                String text = message.getContent();
                if (message.getMultiContents() != null) {
                    for (InputMessage.Content content : message.getMultiContents()) {
                        if (content.getImage() != null && content.getImage().getUrl() != null) {
                            imageUrl = content.getImage().getUrl();
                        } else if (content.getText() != null) {
                            text = content.getText();
                        }
                    }
                }
                if (text != null) {
                    prompt = text.trim();
                    question = questionOf(text);
                }
            }
        }
        int quote = prompt.lastIndexOf('"', prompt.length() - 2);
        if (imageUrl == null && prompt.endsWith("\"") && quote >= 0) {
            // a question about a quoted text (a summary) with no picture is answered from that text
            return Arrays.asList(prompt.substring(quote + 1, prompt.length() - 1).split("(?<=[.!?。！？])\\s*"));
        }
        File image = imageUrl == null ? null : fileOf(imageUrl);
        List<String> lines = new ArrayList<>();
        for (OcrLines.Line line : OcrLines.read(image)) {
            lines.add(line.text);
        }
        List<String> related = new ArrayList<>();
        String lowerQuestion = question.toLowerCase(Locale.ROOT);
        List<String> questionWords = Arrays.asList(lowerQuestion.split(WORD_SEPARATOR));
        for (String line : lines) {
            for (String word : line.toLowerCase(Locale.ROOT).split(WORD_SEPARATOR)) {
                // Words of spaced scripts must match whole; Han text has no spaces, so a run of
                // two or more of its characters matches inside the question.
                boolean han = word.codePoints().anyMatch(
                    codePoint -> Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN);
                if (word.length() >= 2 && (han ? lowerQuestion.contains(word) : questionWords.contains(word))) {
                    related.add(line);
                    break;
                }
            }
        }
        List<String> parts = new ArrayList<>();
        String subject = question.isEmpty() ? "这张图片" : "“" + question + "”";
        if (lines.isEmpty()) {
            parts.add("关于" + subject + "：图中没有识别到文字。");
        } else if (!related.isEmpty()) {
            parts.add("关于" + subject + "，图中相关的文字是：");
            parts.addAll(related);
        } else {
            parts.add("关于" + subject + "，图中的文字是：");
            parts.addAll(lines);
        }
        return parts;
    }

    /**
     * The last sentence of the message that holds letters or digits.
     */
    private static String questionOf(String message) {
        String[] sentences = message.split(SENTENCE_END);
        for (int i = sentences.length - 1; i >= 0; i--) {
            if (sentences[i].matches("(?s).*[\\p{L}\\p{N}].*")) {
                return sentences[i].trim();
            }
        }
        return message.trim();
    }

    /**
     * One answer part in the cloud's stream chunk format.
     */
    private static String chunk(String requestId, String text) {
        JsonObject body = new JsonObject();
        body.addProperty("text", text + "\n");
        JsonObject command = new JsonObject();
        command.addProperty("index", "0");
        command.addProperty("body", body.toString());
        JsonArray commands = new JsonArray();
        commands.add(command);
        JsonObject hybridContent = new JsonObject();
        hybridContent.add("commands", commands);
        JsonObject message = new JsonObject();
        message.addProperty("role", "assistant");
        message.add("hybridContent", hybridContent);
        JsonObject choices = new JsonObject();
        choices.add("message", message);
        JsonObject data = new JsonObject();
        data.addProperty("cpRequestId", requestId);
        data.add("choices", choices);
        JsonObject chunk = new JsonObject();
        chunk.addProperty("code", "0");
        chunk.add("data", data);
        return new Gson().toJson(chunk);
    }

    private static File fileOf(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getScheme() == null || "file".equals(uri.getScheme()) ? uri.getPath() : null;
        return path == null ? null : new File(path);
    }
}
