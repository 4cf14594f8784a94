package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text preview whose letter spacing is set in slider steps: each step adds 0.05 em between letters.
 */
public class Garden_LetterSpacingTextView extends AppCompatTextView {

    public Garden_LetterSpacingTextView(Context context) {
        super(context);
    }

    public Garden_LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Garden_LetterSpacingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setLetterSpacing(float steps) {
        super.setLetterSpacing(steps * 0.05f);
    }
}
