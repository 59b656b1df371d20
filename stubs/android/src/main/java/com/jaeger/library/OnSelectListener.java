// Stand-in for SelectableTextHelper (com.jaeger.library), which has no published artifact: told the text the user selected.
package com.jaeger.library;

public interface OnSelectListener {
    void onTextSelected(CharSequence content);
}
