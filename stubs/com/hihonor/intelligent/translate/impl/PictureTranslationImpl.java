package com.hihonor.intelligent.translate.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;

import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.translate.request.PictureTranslateRequest;
import com.hihonor.intelligent.translate.result.PictureTranslateResult;
import com.hihonor.intelligent.util.OcrLines;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the voice/intelligence cloud kit's picture translation client and the translation
 * cloud behind it (no machine here has it). It answers in-process from the picture: the lines of
 * text are read with {@link OcrLines} (Debian's tesseract-ocr), the lines are translated the way
 * {@link TextTranslationImpl} translates text (Debian's apertium; a pair it lacks is answered with
 * its unsupported-language error), and each line's translation is pasted over its bounds in a copy
 * of the picture.
 */
public class PictureTranslationImpl {
    private static final int JPEG_QUALITY = 90;

    /**
     * The parameters (endpoint, token headers) the cloud call would carry; the stand-in needs none.
     */
    public PictureTranslationImpl(RequestParams requestParams) {
    }

    public void translate(PictureTranslateRequest request, Map<String, String> options,
            EventListener<PictureTranslateResult> listener) {
        if (request == null || request.getSrc() == null || request.getSrc().isEmpty()
                || request.getDstLanguage() == null) {
            listener.onError(4, "picture or target language is empty");
            return;
        }
        byte[] imageBytes;
        try {
            imageBytes = Base64.decode(request.getSrc(), Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            listener.onError(2, "picture is not base64");
            return;
        }
        Bitmap picture = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        if (picture == null) {
            listener.onError(2, "picture can not be decoded");
            return;
        }
        List<OcrLines.Line> lines;
        File file = null;
        try {
            file = File.createTempFile("picture_translate", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(imageBytes);
            }
            lines = OcrLines.read(file);
        } catch (IOException e) {
            listener.onError(2, "picture can not be read: " + e.getMessage());
            return;
        } finally {
            if (file != null && !file.delete()) {
                file.deleteOnExit();
            }
        }
        StringBuilder text = new StringBuilder();
        for (OcrLines.Line line : lines) {
            text.append(text.length() > 0 ? "\n" : "").append(line.text);
        }
        String[] translated;
        try {
            String all = TextTranslationImpl.translate(text.toString(), request.getSrcLanguage(),
                    request.getDstLanguage());
            if (all == null) {
                listener.onError(TextTranslationImpl.UNSUPPORTED_LANGUAGE, "unsupported language: "
                        + request.getSrcLanguage() + " to " + request.getDstLanguage());
                return;
            }
            translated = all.split("\n", -1);
        } catch (IOException e) {
            listener.onError(2, "translation failed: " + e.getMessage());
            return;
        }
        Bitmap pasted = picture.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(pasted);
        Paint background = new Paint();
        background.setColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        List<PictureTranslateResult.Result.BoundingResult> bounding = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            OcrLines.Line line = lines.get(i);
            String dst = i < translated.length ? translated[i] : "";
            bounding.add(new PictureTranslateResult.Result.BoundingResult(line.text, dst));
            canvas.drawRect(line.left, line.top, line.right, line.bottom, background);
            paint.setTextSize(Math.max(1, (line.bottom - line.top) * 0.8f));
            canvas.drawText(dst, line.left, line.bottom - (line.bottom - line.top) * 0.2f, paint);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        pasted.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        PictureTranslateResult.Result body = new PictureTranslateResult.Result();
        body.setPasteImg(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        body.setBoundingResult(bounding);
        PictureTranslateResult result = new PictureTranslateResult();
        result.setCode("0");
        result.setMessage("Success");
        result.setResult(body);
        listener.onEvent(result);
    }
}
