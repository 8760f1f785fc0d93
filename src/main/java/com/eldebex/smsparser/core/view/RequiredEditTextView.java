/*
 * Edit text that reads a required flag and a multi-line option from its XML attributes. Unless
 * multi-line is set, the constructor pins the field to a single line.
 */
package com.eldebex.smsparser.core.view;

import resources.Styleables;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.widget.AppCompatEditText;

public final class RequiredEditTextView extends AppCompatEditText {
   /**
    * Only stored and exposed here; nothing in this class checks it.
    */
   public boolean required;

   public RequiredEditTextView(Context context, AttributeSet attrs) {
      super(context, attrs, 0);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(attrs, "attrs");
      TypedArray array = context.obtainStyledAttributes(attrs, Styleables.RequiredEditTextView, 0, 0);
      Intrinsics.checkNotNullExpressionValue(array, "obtainStyledAttributes(...)");
      // Styleable indices 2 and 1 give required and multi-line, and both default to false when
      // unset.
      this.required = array.getBoolean(2, false);
      boolean multiLines = array.getBoolean(1, false);
      array.recycle();
      // Setting lines, min lines and max lines all to 1 fixes the height at one line, in addition
      // to setSingleLine.
      if (!multiLines) {
         this.setSingleLine(true);
         this.setLines(1);
         this.setMinLines(1);
         this.setMaxLines(1);
      }

   }

   public final boolean getRequired() {
      return this.required;
   }

   public final void setRequired(boolean required) {
      this.required = required;
   }
}
