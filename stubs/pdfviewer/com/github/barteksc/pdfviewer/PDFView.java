// Stand-in for AndroidPdfViewer's PDFView (its renderer is native code): it opens the file it is given,
// counts the pages from the PDF itself, reports load-complete and page changes (a swipe turns the page),
// and draws a plain page placeholder with the page number.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");
    private static final Pattern STREAM = Pattern.compile("(?<!end)stream\\r?\\n");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPageChangeListener pageListener;
    private boolean swipeHorizontal;
    private int pageCount;
    private int currentPage;
    private float downX, downY;

    public PDFView(Context context, AttributeSet attrs) { super(context, attrs); }

    public Configurator fromUri(Uri uri) { return new Configurator(uri); }

    public void jumpTo(int page) {
        if (pageCount == 0) return;
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        if (pageListener != null) pageListener.onPageChanged(currentPage, pageCount);
        invalidate();
    }

    public int getCurrentPage() { return Math.max(currentPage, 0); }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            float moved = swipeHorizontal ? downX - e.getX() : downY - e.getY();
            // A release more than 48 dp from the touch-down turns exactly one page and smaller
            // moves do nothing, whereas the library scrolls the document continuously with the
            // finger.
            if (Math.abs(moved) > 48 * getResources().getDisplayMetrics().density) {
                jumpTo(getCurrentPage() + (moved > 0 ? 1 : -1));
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageCount == 0) return;
        float m = 16 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRect(m, m, getWidth() - m, getHeight() - m, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(m, m, getWidth() - m, getHeight() - m, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(2 * m);
        canvas.drawText((getCurrentPage() + 1) + " / " + pageCount, getWidth() / 2f, getHeight() / 2f, paint);
    }

    /**
     * Pages counted from the PDF's page objects, else from the largest /Count of its page tree; 0 if none.
     * Both are also looked for in the file's compressed streams (object streams of PDF 1.5 and later).
     */
    static int countPages(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        byte[] raw = out.toByteArray();
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        StringBuilder pdf = new StringBuilder(text);
        Matcher m = STREAM.matcher(PAGE.matcher(text).find() ? "" : text);
        while (m.find()) {
            Inflater inflater = new Inflater();
            inflater.setInput(raw, m.end(), raw.length - m.end());
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            try {
                for (int n; !inflater.finished() && (n = inflater.inflate(buf)) > 0; ) data.write(buf, 0, n);
                pdf.append(new String(data.toByteArray(), StandardCharsets.ISO_8859_1));
            } catch (DataFormatException notFlate) {
                // not a compressed stream
            } finally {
                inflater.end();
            }
        }
        int pages = 0;
        for (m = PAGE.matcher(pdf); m.find(); ) pages++;
        for (m = COUNT.matcher(pdf); pages == 0 && m.find(); ) pages = Math.max(pages, Integer.parseInt(m.group(1)));
        return pages;
    }

    public class Configurator {
        private final Uri uri;
        private OnLoadCompleteListener loadListener;
        private OnPageChangeListener changeListener;
        private boolean horizontal;

        private Configurator(Uri uri) { this.uri = uri; }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            loadListener = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            changeListener = listener;
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            this.horizontal = horizontal;
            return this;
        }

        /** Reads the file now and reports on the main thread, as a load finishes after this call returns. */
        public void load() {
            pageCount = 0;
            currentPage = 0;
            invalidate();
            pageListener = changeListener;
            swipeHorizontal = horizontal;
            int count;
            try (InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                    : getContext().getContentResolver().openInputStream(uri)) {
                count = countPages(in);
            } catch (IOException | RuntimeException e) {
                count = 0;
            }
            // A file that cannot be opened, fails while being read or yields no page count ends
            // the load here without calling any listener, while the library's Configurator reports
            // such a failure to an error listener when one is set.
            if (count == 0) return;
            final int pages = count;
            new Handler(Looper.getMainLooper()).post(() -> {
                pageCount = pages;
                currentPage = -1;
                if (loadListener != null) loadListener.loadComplete(pages);
                if (currentPage < 0) jumpTo(0);
            });
        }
    }
}
