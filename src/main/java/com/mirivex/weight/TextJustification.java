/*
 * Justifies a TextView's text by padding it with spaces. The text is split into paragraphs at
 * newlines, and each paragraph is wrapped greedily by measured width. Every full line gets its
 * gaps widened to fill the width, and the result is written back into the view. Each paragraph
 * gets a three-space indent and ends with a newline.
 */
package com.mirivex.weight;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;

public class TextJustification {

    public static void justify(TextView textView, float textViewWidthInPx) {
        String text = textView.getText().toString();

        TextPaint paint = textView.getPaint();
        ArrayList<String> result = new ArrayList<String>();

        ArrayList<String> paragraphs = splitParagraphs(text,textView);

        String justifiedParagraphsStr = "";

        for (int i = 0; i < paragraphs.size(); i++) {
            String justifiedPG = TextUtils.join("", wrapWords("  " + paragraphs.get(i).trim(), paint, textViewWidthInPx));
            // Replaces the joined paragraph's leading whitespace run with a three-space indent.
            // The second call finds those three spaces and gives the same result.
            justifiedPG = justifiedPG.replaceFirst("\\s*", "   ");
            justifiedPG = justifiedPG.replaceFirst("\\s*", "   ");
            justifiedParagraphsStr += justifiedPG + "\n";
        }

        textView.setText(justifiedParagraphsStr);
    }

    /**
     * Spreads spaceCount extra spaces over the gaps between words: each full round adds one space
     * to every gap, and the leftover spaces go one each to the first words. Example: "a b c" with
     * 5 gives "a    b   c   ", because two rounds use 2 each and leave 1.
     */
    private static String insertSpaces(String str, int spaceCount) {
        // leading indent is dropped here; justify() puts it back
        String[] words = str.replaceFirst("^\\s+", "").split("\\s");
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
                // Turns the leftover pixels into the number of space characters that still fit;
                // the int cast in the next call truncates the count.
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
