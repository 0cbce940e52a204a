// Stand-in for AndroidPdfViewer's page-change listener (pages count from 0).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
