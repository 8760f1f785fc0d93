package com.eldebex.smsparser.core.view;

import resources.Styleables;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import f2.i_2;

import k.A_2;

public final class RequiredEditTextView extends A_2 {
   public boolean required;

   public RequiredEditTextView(Context context, AttributeSet attrs) {
      super(context, attrs, 0);
      i_2.i(context, "context");
      i_2.i(attrs, "attrs");
      TypedArray array = context.obtainStyledAttributes(attrs, Styleables.RequiredEditTextView, 0, 0);
      i_2.h(array, "obtainStyledAttributes(...)");
      // Styleable index 2 is required and index 1 is multiLines; both default to false.
      this.required = array.getBoolean(2, false);
      boolean multiLines = array.getBoolean(1, false);
      array.recycle();
      // Unless multiLines is set, the view is single-line with every line limit pinned to 1.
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
