package app.conversation;

import base.BaseFragment;

import g0.H_2;

public final class SearchTabAdapter extends H_2
{
    public final int kind;
    public final BaseFragment host;
    
    public SearchTabAdapter(final BaseFragment host, final int kind) {
        this.kind = kind;
        this.host = host;
        // Every instance starts with the same a, b and c values; kind is only stored.
        this.a = -1;
        this.b = 12;
        this.c = 0;
    }
}
