// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), whose pdfium native code can't load under Robolectric: told which page shows.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    /**
     * @param page      当前页，从 0 起
     * @param pageCount 总页数
     */
    void onPageChanged(int page, int pageCount);
}
