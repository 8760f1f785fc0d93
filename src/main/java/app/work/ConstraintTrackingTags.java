package app.work;

import f2.i_2;

import w0.r_2;

public abstract class ConstraintTrackingTags {
    public static final String TAG;
    
    static {
        // Computed once when the class loads; every user reads this same tag.
        final String tag = r_2.f("ConstraintTrkngWrkr");
        i_2.h(tag, "tagWithPrefix(\"ConstraintTrkngWrkr\")");
        TAG = tag;
    }
}
