// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer; the served fork's pdfium native code can't load under Robolectric): opens the PDF, counts its pages and reports page changes; it draws a blank page with its number, not the page content.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * PDF 阅读视图。load() 读文件、数出页数（文件里 /Type /Page 对象的个数，包括压缩对象流里的），
 * 显示默认页；jumpTo 或滑动（swipeHorizontal 为真时左右滑，否则上下滑）换页。
 * 每次显示的页变了都回调 OnPageChangeListener(页, 总页数)。
 */
public class PDFView extends View {
    private static final String TAG = "PDFView";
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern OBJECT_STREAM = Pattern.compile("/Type\\s*/ObjStm(?![A-Za-z])");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GestureDetector gestureDetector;
    private final Paint pagePaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPageChangeListener onPageChangeListener;
    private boolean enableSwipe = true;
    private boolean swipeHorizontal;
    private int spacingPx;
    private int pageCount;
    private int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagePaint.setColor(Color.WHITE);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.LTGRAY);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float velocity = swipeHorizontal ? velocityX : velocityY;
                if (velocity < 0) {
                    jumpTo(currentPage + 1);
                } else if (velocity > 0) {
                    jumpTo(currentPage - 1);
                }
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /**
     * 显示第 page 页（从 0 起，超出范围取边界），页变了就回调
     */
    public void jumpTo(int page) {
        if (pageCount == 0) {
            return;
        }
        page = Math.max(0, Math.min(page, pageCount - 1));
        if (page == currentPage) {
            return;
        }
        showPage(page);
    }

    private void showPage(int page) {
        currentPage = page;
        invalidate();
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage, pageCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableSwipe || pageCount == 0) {
            return super.onTouchEvent(event);
        }
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount == 0) {
            return;
        }
        // Only one page is drawn, so spacing becomes an inset around it rather than a gap between
        // pages. For example, spacing 8 on a density-2 screen gives a 16 px margin on every side.
        canvas.drawRect(spacingPx, spacingPx, getWidth() - spacingPx, getHeight() - spacingPx, pagePaint);
        canvas.drawText((currentPage + 1) + " / " + pageCount, getWidth() / 2f, getHeight() / 2f, textPaint);
    }

    /**
     * 数 PDF 文件里的页对象
     */
    static int countPages(File file) throws IOException {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                content.write(buffer, 0, n);
            }
        }
        byte[] bytes = content.toByteArray();
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            return 0;
        }
        // The library gets the page count from its parsed document; here it is the number of regex
        // matches. The negative lookahead keeps /Type /Pages tree nodes from being counted, and
        // page objects inside Flate-compressed object streams are added by the loop below.
        int count = count(PAGE_OBJECT, text);
        // PDF 1.5 起页对象可以放在压缩的对象流里
        Matcher objectStream = OBJECT_STREAM.matcher(text);
        while (objectStream.find()) {
            int keyword = text.indexOf("stream", objectStream.end());
            int end = keyword < 0 ? -1 : text.indexOf("endstream", keyword);
            if (end < 0) {
                break;
            }
            int start = keyword + "stream".length();
            if (text.charAt(start) == '\r') {
                start++;
            }
            if (text.charAt(start) == '\n') {
                start++;
            }
            count += count(PAGE_OBJECT, inflate(bytes, start, end - start));
        }
        return count;
    }

    private static int count(Pattern pattern, String text) {
        Matcher matcher = pattern.matcher(text);
        int n = 0;
        while (matcher.find()) {
            n++;
        }
        return n;
    }

    private static String inflate(byte[] bytes, int offset, int length) {
        Inflater inflater = new Inflater();
        inflater.setInput(bytes, offset, length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            // 不是 Flate 压缩的流：里面没有能数的页
        } finally {
            inflater.end();
        }
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /**
     * fromFile 之后的设置，load() 生效
     */
    public class Configurator {
        private final File file;
        private int defaultPage;
        private boolean enableSwipe = true;
        private int spacing;
        private boolean swipeHorizontal;
        private OnPageChangeListener onPageChangeListener;

        private Configurator(File file) {
            this.file = file;
        }

        /**
         * 打开时显示的页，从 0 起
         */
        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        /**
         * 页与页之间的间距，dp
         */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        /**
         * 打开文件；页数数好后（在主线程）显示默认页并回调。文件打不开时什么也不显示。
         */
        public void load() {
            PDFView.this.onPageChangeListener = onPageChangeListener;
            PDFView.this.enableSwipe = enableSwipe;
            PDFView.this.swipeHorizontal = swipeHorizontal;
            PDFView.this.spacingPx = Math.round(spacing * getResources().getDisplayMetrics().density);
            pageCount = 0;
            currentPage = 0;
            invalidate();
            // The file is read and counted on the main thread in this posted task, where the
            // library decodes in a background task. Either way, the page callback comes only after
            // load() has returned.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    int count;
                    try {
                        count = countPages(file);
                    } catch (IOException e) {
                        Log.e(TAG, "cannot open " + file, e);
                        return;
                    }
                    if (count == 0) {
                        Log.e(TAG, "no pages in " + file);
                        return;
                    }
                    pageCount = count;
                    showPage(Math.max(0, Math.min(defaultPage, count - 1)));
                }
            });
        }
    }
}
