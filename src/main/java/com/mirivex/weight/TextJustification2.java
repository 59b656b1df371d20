/*
 * Runs the same greedy wrap-and-pad justification as TextJustification, but with no indent and no
 * newline between paragraphs, so the paragraphs run together in the text written back to the view.
 */
package com.mirivex.weight;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;

public class TextJustification2 {

    public static void justify(TextView textView, float textViewWidthInPx) {
        String text = textView.getText().toString();

        TextPaint paint = textView.getPaint();
        ArrayList<String> result = new ArrayList<String>();

        ArrayList<String> paragraphs = splitParagraphs(text,textView);

        String justifiedParagraphsStr = "";

        for (int i = 0; i < paragraphs.size(); i++) {
            String justifiedPG = TextUtils.join("", wrapWords("" + paragraphs.get(i).trim(), paint, textViewWidthInPx));
            // Strips the joined paragraph's leading whitespace, including the run that padding
            // gave the first line. The second call finds nothing left to remove.
            justifiedPG = justifiedPG.replaceFirst("\\s*", "");
            justifiedPG = justifiedPG.replaceFirst("\\s*", "");
            justifiedParagraphsStr += justifiedPG;
        }

        textView.setText(justifiedParagraphsStr);
    }

    private static String insertSpaces(String str, int spaceCount) {
        // Leading whitespace is not stripped here. The first line of a paragraph starts with a
        // space, so the split yields an empty first token that counts as a word and gets its own
        // run of spaces, which justify() later removes.
        String[] words = str.split("\\s");
        String spaces = " ";

        // a single word has no gaps to widen
        while (words.length > 1 && spaceCount >= words.length - 1) {
            spaces += " ";
            spaceCount -= words.length - 1;
        }

        String justifiedString = "";

        int i = 0;
        for (String word : words) {
            if (i < spaceCount) {
                justifiedString += word + " " + spaces;
            } else {
                justifiedString += word + spaces;
            }
            i++;
        }
        return justifiedString;
    }

    private static ArrayList<String> wrapWords(String str, Paint paint, float textViewWidthInPx) {
        String[] words = str.split("\\s");

        ArrayList<String> wrappedLines = new ArrayList<String>();
        String line = "";

        for (int i = 0; i < words.length; i++) {

            if (paint.measureText(line + " " + words[i]) <= textViewWidthInPx) {
                line += " " + words[i];
            } else {
                // Example: a width of 300 pixels, a line of 276 pixels and spaces of 8 pixels give
                // 24/8 = 3 spaces to spread across the line's gaps.
                float space = textViewWidthInPx - paint.measureText(line);
                space = space / paint.measureText(" ");
                line = insertSpaces(line, (int) space);
                wrappedLines.add(line);
                line = words[i];
            }
        }
        wrappedLines.add(line);
        return wrappedLines;
    }

    public static ArrayList<String> splitParagraphs(String paragraph, TextView textView) {
        ArrayList<String> pgList = new ArrayList<String>();
        String[] pgsAsArr = paragraph.split("\\n+");

        for (String pg : pgsAsArr) {
            pgList.add(pg);
        }
        return pgList;
    }

}
