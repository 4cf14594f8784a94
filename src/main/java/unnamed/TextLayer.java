package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextLayer extends BaseLayer {
    public final StringBuilder stringBuilder = new StringBuilder(2);
    public final RectF pathBounds = new RectF();
    public final Matrix tempMatrix = new Matrix();
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG) {{
        setStyle(Style.FILL);
    }};
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG) {{
        setStyle(Style.STROKE);
    }};
    public final Map<FontCharacter, List<ContentGroup>> glyphPathCache = new HashMap<>();
    public final LongSparseArray<String> textCache = new LongSparseArray<>();
    public final List<TextLine> lineCache = new ArrayList<>();
    public KeyframeAnimation<Integer, Integer> fallbackFillColor;
    public KeyframeAnimation<Integer, Integer> fallbackStrokeColor;
    public KeyframeAnimation<Float, Float> fallbackStrokeWidth;
    public KeyframeAnimation<Float, Float> fallbackLetterSpacing;
    public final TextDocumentAnimation documentAnimation;
    public KeyframeAnimation<Integer, Integer> fillColorCallback;
    public KeyframeAnimation<Integer, Integer> strokeColorCallback;
    public KeyframeAnimation<Float, Float> strokeWidthCallback;
    public KeyframeAnimation<Float, Float> letterSpacingCallback;
    public KeyframeAnimation<Float, Float> fontSizeCallback;
    public KeyframeAnimation<Typeface, Typeface> typefaceCallback;

    public final CompositionDrawable drawable;
    public final Composition composition;

    public TextLayer(CompositionDrawable drawable, LayerModel layerModel) {
        super(drawable, layerModel);
        this.drawable = drawable;
        composition = layerModel.getComposition();

        documentAnimation = layerModel.getText().createAnimation();
        documentAnimation.addUpdateListener(this);
        addAnimation(documentAnimation);

        TextProperties textProperties = layerModel.getTextProperties();
        if (textProperties != null && textProperties.color != null) {
            fallbackFillColor = textProperties.color.createAnimation();
            fallbackFillColor.addUpdateListener(this);
            addAnimation(fallbackFillColor);
        }
        if (textProperties != null && textProperties.stroke != null) {
            fallbackStrokeColor = textProperties.stroke.createAnimation();
            fallbackStrokeColor.addUpdateListener(this);
            addAnimation(fallbackStrokeColor);
        }
        if (textProperties != null && textProperties.strokeWidth != null) {
            fallbackStrokeWidth = textProperties.strokeWidth.createAnimation();
            fallbackStrokeWidth.addUpdateListener(this);
            addAnimation(fallbackStrokeWidth);
        }
        if (textProperties != null && textProperties.tracking != null) {
            fallbackLetterSpacing = textProperties.tracking.createAnimation();
            fallbackLetterSpacing.addUpdateListener(this);
            addAnimation(fallbackLetterSpacing);
        }
    }

    // Returns the code point at startPosition together with any following modifier code points.
    public final String getGlyphText(String text, int startPosition) {
        int codePoint = text.codePointAt(startPosition);
        int charCount = Character.charCount(codePoint);
        int nextPosition = startPosition + charCount;
        while (nextPosition < text.length()) {
            int nextCodePoint = text.codePointAt(nextPosition);
            if (!isCombiningMark(nextCodePoint)) {
                break;
            }
            nextPosition += Character.charCount(nextCodePoint);
            codePoint = codePoint * 31 + nextCodePoint;
        }

        long textCacheKey = codePoint;
        if (textCache.containsKey(textCacheKey)) {
            return textCache.get(textCacheKey);
        } else {
            stringBuilder.setLength(0);
            while (startPosition < nextPosition) {
                int cp = text.codePointAt(startPosition);
                stringBuilder.appendCodePoint(cp);
                startPosition += Character.charCount(cp);
            }
            String string = stringBuilder.toString();
            textCache.put(textCacheKey, string);
            return string;
        }
    }

    public final void configurePaint(DocumentData documentData, int parentAlpha) {
        if (fillColorCallback != null) {
            fillPaint.setColor(fillColorCallback.getValue());
        } else if (fallbackFillColor != null) {
            fillPaint.setColor(fallbackFillColor.getValue());
        } else {
            fillPaint.setColor(documentData.color);
        }

        if (strokeColorCallback != null) {
            strokePaint.setColor(strokeColorCallback.getValue());
        } else if (fallbackStrokeColor != null) {
            strokePaint.setColor(fallbackStrokeColor.getValue());
        } else {
            strokePaint.setColor(documentData.strokeColor);
        }

        int opacity = transform.getOpacity() == null ? 100 : transform.getOpacity().getValue();
        int alpha = opacity * 255 / 100 * parentAlpha / 255;
        fillPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);

        if (strokeWidthCallback != null) {
            strokePaint.setStrokeWidth(strokeWidthCallback.getValue());
        } else if (fallbackStrokeWidth != null) {
            strokePaint.setStrokeWidth(fallbackStrokeWidth.getValue());
        } else {
            strokePaint.setStrokeWidth(documentData.strokeWidth * Utils.dpScale());
        }
    }

    public final void drawCharacterText(String character, Paint paint, Canvas canvas) {
        if (paint.getColor() == 0) {
            return;
        }
        if (paint.getStyle() == Paint.Style.STROKE && paint.getStrokeWidth() == 0.0F) {
            return;
        }
        canvas.drawText(character, 0, character.length(), 0.0F, 0.0F, paint);
    }

    public final void drawCharacterAsGlyph(FontCharacter character, float fontScale, DocumentData documentData,
            Canvas canvas) {
        List<ContentGroup> contentGroups = getContentsForCharacter(character);
        for (int i = 0; i < contentGroups.size(); i++) {
            Path path = contentGroups.get(i).getPath();
            path.computeBounds(pathBounds, false);
            tempMatrix.reset();
            tempMatrix.preTranslate(0.0F, -documentData.baselineShift * Utils.dpScale());
            tempMatrix.preScale(fontScale, fontScale);
            path.transform(tempMatrix);
            if (documentData.strokeOverFill) {
                drawGlyphPath(path, fillPaint, canvas);
                drawGlyphPath(path, strokePaint, canvas);
            } else {
                drawGlyphPath(path, strokePaint, canvas);
                drawGlyphPath(path, fillPaint, canvas);
            }
        }
    }

    public final void drawCharacterFromFont(String character, DocumentData documentData, Canvas canvas) {
        if (documentData.strokeOverFill) {
            drawCharacterText(character, fillPaint, canvas);
            drawCharacterText(character, strokePaint, canvas);
        } else {
            drawCharacterText(character, strokePaint, canvas);
            drawCharacterText(character, fillPaint, canvas);
        }
    }

    public final void drawFontTextLine(String text, DocumentData documentData, Canvas canvas, float tracking) {
        int position = 0;
        while (position < text.length()) {
            String glyphText = getGlyphText(text, position);
            position += glyphText.length();
            drawCharacterFromFont(glyphText, documentData, canvas);
            canvas.translate(fillPaint.measureText(glyphText) + tracking, 0.0F);
        }
    }

    public final void drawGlyphPath(Path path, Paint paint, Canvas canvas) {
        if (paint.getColor() == 0) {
            return;
        }
        if (paint.getStyle() == Paint.Style.STROKE && paint.getStrokeWidth() == 0.0F) {
            return;
        }
        canvas.drawPath(path, paint);
    }

    public final void drawGlyphTextLine(String text, DocumentData documentData, Font font, Canvas canvas,
            float parentScale, float fontScale, float tracking) {
        for (int i = 0; i < text.length(); i++) {
            int characterHash = FontCharacter.hashFor(text.charAt(i), font.getFamily(), font.getStyle());
            FontCharacter character = composition.getCharacters().get(characterHash);
            if (character != null) {
                drawCharacterAsGlyph(character, fontScale, documentData, canvas);
                canvas.translate((float) character.getWidth() * fontScale * Utils.dpScale() + tracking, 0.0F);
            }
        }
    }

    public final void drawTextWithFont(DocumentData documentData, Font font, Canvas canvas) {
        Typeface typeface = getTypeface(font);
        if (typeface == null) {
            return;
        }
        String text = documentData.text;
        TextDelegate textDelegate = drawable.getTextDelegate();
        if (textDelegate != null) {
            text = textDelegate.getText(text);
        }
        fillPaint.setTypeface(typeface);
        float textSize;
        if (fontSizeCallback != null) {
            textSize = fontSizeCallback.getValue();
        } else {
            textSize = documentData.size;
        }
        fillPaint.setTextSize(Utils.dpScale() * textSize);
        strokePaint.setTypeface(fillPaint.getTypeface());
        strokePaint.setTextSize(fillPaint.getTextSize());

        float tracking = documentData.tracking / 10.0F;
        if (letterSpacingCallback != null) {
            tracking += letterSpacingCallback.getValue();
        } else if (fallbackLetterSpacing != null) {
            tracking += fallbackLetterSpacing.getValue();
        }
        float scaledTracking = tracking * Utils.dpScale() * textSize / 100.0F;

        List<String> textLines = getTextLines(text);
        int textLineCount = textLines.size();
        int lineIndex = -1;
        for (int i = 0; i < textLineCount; i++) {
            String textLine = textLines.get(i);
            PointF boxSize = documentData.boxSize;
            List<TextLine> lines = splitIntoLines(textLine, boxSize == null ? 0.0F : boxSize.x, font, 0.0F,
                    scaledTracking, false);
            for (int j = 0; j < lines.size(); j++) {
                TextLine line = lines.get(j);
                lineIndex++;
                canvas.save();
                offsetCanvas(canvas, documentData, lineIndex, line.width);
                drawFontTextLine(line.text, documentData, canvas, scaledTracking);
                canvas.restore();
            }
        }
    }

    public final void drawTextWithGlyphs(DocumentData documentData, Matrix parentMatrix, Font font, Canvas canvas) {
        float fontScale = (fontSizeCallback != null ? fontSizeCallback.getValue() : documentData.size) / 100.0F;
        float parentScale = Utils.getScale(parentMatrix);
        List<String> textLines = getTextLines(documentData.text);
        int textLineCount = textLines.size();

        float tracking = documentData.tracking / 10.0F;
        if (letterSpacingCallback != null) {
            tracking += letterSpacingCallback.getValue();
        } else if (fallbackLetterSpacing != null) {
            tracking += fallbackLetterSpacing.getValue();
        }

        int lineIndex = -1;
        for (int i = 0; i < textLineCount; i++) {
            String textLine = textLines.get(i);
            PointF boxSize = documentData.boxSize;
            List<TextLine> lines = splitIntoLines(textLine, boxSize == null ? 0.0F : boxSize.x, font, fontScale,
                    tracking, true);
            for (int j = 0; j < lines.size(); j++) {
                TextLine line = lines.get(j);
                lineIndex++;
                canvas.save();
                offsetCanvas(canvas, documentData, lineIndex, line.width);
                drawGlyphTextLine(line.text, documentData, font, canvas, parentScale, fontScale, tracking);
                canvas.restore();
            }
        }
    }

    // Grows the line cache so that it holds at least lineCount entries and returns the last requested one.
    public final TextLine ensureEnoughLines(int lineCount) {
        for (int size = lineCache.size(); size < lineCount; size++) {
            lineCache.add(new TextLine());
        }
        return lineCache.get(lineCount - 1);
    }

    public final List<ContentGroup> getContentsForCharacter(FontCharacter character) {
        if (glyphPathCache.containsKey(character)) {
            return glyphPathCache.get(character);
        }
        List<ShapeGroup> shapes = character.getShapes();
        int size = shapes.size();
        List<ContentGroup> contents = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            ShapeGroup shapeGroup = shapes.get(i);
            contents.add(new ContentGroup(drawable, this, shapeGroup, composition));
        }
        glyphPathCache.put(character, contents);
        return contents;
    }

    public final List<String> getTextLines(String text) {
        return Arrays.asList(text.replaceAll("\r\n", "\r").replaceAll("\u0003", "\r").replaceAll("\n", "\r")
                .split("\r"));
    }

    public final Typeface getTypeface(Font font) {
        if (typefaceCallback != null) {
            Typeface callbackTypeface = typefaceCallback.getValue();
            if (callbackTypeface != null) {
                return callbackTypeface;
            }
        }
        Typeface drawableTypeface = drawable.getTypeface(font);
        if (drawableTypeface != null) {
            return drawableTypeface;
        }
        return font.getTypeface();
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        outBounds.set(0.0F, 0.0F, composition.getBounds().width(), composition.getBounds().height());
    }

    public final boolean isCombiningMark(int codePoint) {
        return Character.getType(codePoint) == Character.FORMAT
                || Character.getType(codePoint) == Character.MODIFIER_SYMBOL
                || Character.getType(codePoint) == Character.NON_SPACING_MARK
                || Character.getType(codePoint) == Character.OTHER_SYMBOL
                || Character.getType(codePoint) == Character.COMBINING_SPACING_MARK
                || Character.getType(codePoint) == Character.SURROGATE;
    }

    // Moves the canvas to the start of the given line according to the box position and justification.
    public final void offsetCanvas(Canvas canvas, DocumentData documentData, int lineIndex, float lineWidth) {
        PointF boxPosition = documentData.boxPosition;
        PointF boxSize = documentData.boxSize;
        float dpScale = Utils.dpScale();
        float boxWidth = 0.0F;
        float lineStart = boxPosition == null ? 0.0F : documentData.lineHeight * dpScale + boxPosition.y;
        float lineOffset = lineIndex * documentData.lineHeight * dpScale + lineStart;
        float lineX;
        if (boxPosition == null) {
            lineX = 0.0F;
        } else {
            lineX = boxPosition.x;
        }
        if (boxSize != null) {
            boxWidth = boxSize.x;
        }
        switch (documentData.justification) {
            case LEFT_ALIGN:
                canvas.translate(lineX, lineOffset);
                break;
            case RIGHT_ALIGN:
                canvas.translate(lineX + boxWidth - lineWidth, lineOffset);
                break;
            case CENTER:
                canvas.translate(lineX + boxWidth / 2.0F - lineWidth / 2.0F, lineOffset);
                break;
            default:
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> void addValueCallback(T property, ValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        if (property == Property.COLOR) {
            if (fillColorCallback != null) {
                removeAnimation(fillColorCallback);
            }
            if (callback == null) {
                fillColorCallback = null;
            } else {
                fillColorCallback = new CallbackAnimation<>((ValueCallback<Integer>) callback);
                fillColorCallback.addUpdateListener(this);
                addAnimation(fillColorCallback);
            }
        } else if (property == Property.STROKE_COLOR) {
            if (strokeColorCallback != null) {
                removeAnimation(strokeColorCallback);
            }
            if (callback == null) {
                strokeColorCallback = null;
            } else {
                strokeColorCallback = new CallbackAnimation<>((ValueCallback<Integer>) callback);
                strokeColorCallback.addUpdateListener(this);
                addAnimation(strokeColorCallback);
            }
        } else if (property == Property.STROKE_WIDTH) {
            if (strokeWidthCallback != null) {
                removeAnimation(strokeWidthCallback);
            }
            if (callback == null) {
                strokeWidthCallback = null;
            } else {
                strokeWidthCallback = new CallbackAnimation<>((ValueCallback<Float>) callback);
                strokeWidthCallback.addUpdateListener(this);
                addAnimation(strokeWidthCallback);
            }
        } else if (property == Property.TEXT_TRACKING) {
            if (letterSpacingCallback != null) {
                removeAnimation(letterSpacingCallback);
            }
            if (callback == null) {
                letterSpacingCallback = null;
            } else {
                letterSpacingCallback = new CallbackAnimation<>((ValueCallback<Float>) callback);
                letterSpacingCallback.addUpdateListener(this);
                addAnimation(letterSpacingCallback);
            }
        } else if (property == Property.TEXT_SIZE) {
            if (fontSizeCallback != null) {
                removeAnimation(fontSizeCallback);
            }
            if (callback == null) {
                fontSizeCallback = null;
            } else {
                fontSizeCallback = new CallbackAnimation<>((ValueCallback<Float>) callback);
                fontSizeCallback.addUpdateListener(this);
                addAnimation(fontSizeCallback);
            }
        } else if (property == Property.TYPEFACE) {
            if (typefaceCallback != null) {
                removeAnimation(typefaceCallback);
            }
            if (callback == null) {
                typefaceCallback = null;
            } else {
                typefaceCallback = new CallbackAnimation<>((ValueCallback<Typeface>) callback);
                typefaceCallback.addUpdateListener(this);
                addAnimation(typefaceCallback);
            }
        } else if (property == Property.TEXT) {
            documentAnimation.setValueCallback((ValueCallback) callback);
        }
    }

    // Wraps text into lines no wider than boxWidth, breaking at spaces where possible.
    public final List<TextLine> splitIntoLines(String text, float boxWidth, Font font, float fontScale,
            float tracking, boolean usingGlyphs) {
        float currentLineWidth = 0.0F;
        int lineCount = 0;
        int currentLineStart = 0;
        boolean nextCharacterStartsWord = false;
        float currentWordWidth = 0.0F;
        int currentWordStart = 0;
        float spaceWidth = 0.0F;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            float characterWidth;
            if (usingGlyphs) {
                int characterHash = FontCharacter.hashFor(c, font.getFamily(), font.getStyle());
                FontCharacter character = composition.getCharacters().get(characterHash);
                if (character == null) {
                    continue;
                }
                characterWidth = (float) character.getWidth() * fontScale * Utils.dpScale();
            } else {
                characterWidth = fillPaint.measureText(text.substring(i, i + 1));
            }
            float renderedWidth = characterWidth + tracking;
            if (c == ' ') {
                nextCharacterStartsWord = true;
                spaceWidth = renderedWidth;
            } else if (nextCharacterStartsWord) {
                currentWordStart = i;
                currentWordWidth = renderedWidth;
                nextCharacterStartsWord = false;
            } else {
                currentWordWidth += renderedWidth;
            }
            currentLineWidth += renderedWidth;
            if (boxWidth > 0.0F && currentLineWidth >= boxWidth && c != ' ') {
                lineCount++;
                TextLine line = ensureEnoughLines(lineCount);
                if (currentWordStart == currentLineStart) {
                    // The only word on the line is wider than the box, so wrap in the middle of it.
                    String substring = text.substring(currentLineStart, i);
                    String trimmed = substring.trim();
                    line.set(trimmed,
                            currentLineWidth - renderedWidth - (trimmed.length() - substring.length()) * spaceWidth);
                    currentLineStart = i;
                    currentWordStart = currentLineStart;
                    currentLineWidth = renderedWidth;
                    currentWordWidth = currentLineWidth;
                } else {
                    String substring = text.substring(currentLineStart, currentWordStart - 1);
                    String trimmed = substring.trim();
                    line.set(trimmed, currentLineWidth - currentWordWidth
                            - (substring.length() - trimmed.length()) * spaceWidth - spaceWidth);
                    currentLineWidth = currentWordWidth;
                    currentLineStart = currentWordStart;
                }
            }
        }
        if (currentLineWidth > 0.0F) {
            lineCount++;
            ensureEnoughLines(lineCount).set(text.substring(currentLineStart), currentLineWidth);
        }
        return lineCache.subList(0, lineCount);
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        DocumentData documentData = documentAnimation.getValue();
        Font font = composition.getFonts().get(documentData.fontName);
        if (font == null) {
            return;
        }
        canvas.save();
        canvas.concat(parentMatrix);
        configurePaint(documentData, parentAlpha);
        if (drawable.useTextGlyphs()) {
            drawTextWithGlyphs(documentData, parentMatrix, font, canvas);
        } else {
            drawTextWithFont(documentData, font, canvas);
        }
        canvas.restore();
    }

    public static class TextLine {
        public String text = "";
        public float width = 0.0F;

        public TextLine() {}

        public void set(String text, float width) {
            this.text = text;
            this.width = width;
        }
    }
}
