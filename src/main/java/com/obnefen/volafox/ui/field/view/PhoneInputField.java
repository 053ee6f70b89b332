/*
 * Edits up to three phone numbers in one text box and shows each committed number as a rounded
 * chip span that removes itself when clicked. rebuildSpans turns loose typed text into new chips
 * when focus is lost, when send, done or Enter is pressed, when a lone separator is typed, and
 * before saving. An input filter passes only digits, plus and minus, strips separators, and blocks
 * typing once three chips exist. fillParams validates the field and stores the chip texts, joined
 * by commas, under the field name.
 */
package com.obnefen.volafox.ui.field.view;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.field.definition.PhoneField;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.span.ClickableMovementMethod;
import com.obnefen.volafox.widget.span.RadiusDeleteSpan;
import com.obnefen.volafox.widget.span.UnSpanText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PhoneInputField extends InputFieldView {
    /**
     * Chip colors are read from resources in setupListeners and reused by addSpan, so chips made
     * later match the initial ones.
     */
    int spanTextColor;
    int spanBgColor;

    @Override
    protected void onFocusChanged(View view, boolean gainFocus) {
        // Leaving the field commits any loose text as chips.
        if (!gainFocus) {
            rebuildSpans();
        }
    }

    @Override
    public boolean fillParams(Map<String, String> paramsMap) {
        boolean isRight = false;

        if (validate()) {
            // An empty box adds no entry but still counts as valid; a nonempty box is rebuilt and
            // joined by joinNumbers.
            if (!StringUtils.isEmpty((CharSequence) inputEdit.getText().toString())) {
                paramsMap.put(field.getFieldName(), joinNumbers());
            }
            isRight = true;
        }

        return isRight;
    }

    @Override
    public void setupListeners() {
        inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        PhoneField phoneField = (PhoneField) field;
        spanBgColor = context.getResources().getColor(R.color.color_field_phone_bg);
        spanTextColor = context.getResources().getColor(R.color.color_add_content);
        // Rebuilds chips from the saved value's segments; an empty value leaves the box blank and
        // only the editor setup is applied.
        if (!TextUtils.isEmpty(phoneField.getFieldValue())) {
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            int startIndex = 0;
            for (int i = 0; i < phoneField.getSegments().length; i++) {
                spannable.append(phoneField.getSegments()[i]);
                // Segments are appended back to back with no separator, so each chip covers
                // [startIndex, startIndex + length); segments 123 and 4567 give chips at 0 to 3
                // and 3 to 7.
                UnSpanText unSpanText = new UnSpanText(startIndex, startIndex + phoneField.getSegments()[i].length(), phoneField.getSegments()[i]);

                RadiusDeleteSpan radiusDeleteSpan = new RadiusDeleteSpan(spanBgColor, spanTextColor, 5, context, unSpanText.showText, new RadiusDeleteSpan.OnRadiusClickLister() {
                    @Override
                    public void onClickSpan(RadiusDeleteSpan radiusDeleteSpan, String text) {
                        // Clicking a chip deletes its own text range and then detaches the span,
                        // using the span's current offsets rather than the ones it was created
                        // with.
                        inputEdit.getText().replace(inputEdit.getText().getSpanStart(radiusDeleteSpan), inputEdit.getText().getSpanEnd(radiusDeleteSpan), "");
                        inputEdit.getText().removeSpan(radiusDeleteSpan);
                    }
                });
                AppLogger.logInfo(startIndex + "-----------" + unSpanText.showText + "-----" + unSpanText.start + "----------" + unSpanText.end);
                spannable.setSpan(radiusDeleteSpan, unSpanText.start, unSpanText.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                startIndex = startIndex + phoneField.getSegments()[i].length();
            }
            this.setText(spannable);
        }
        // Runs whether or not a value was loaded, so the editor listener and input filter are
        // installed in both cases.
        setupEditor();
    }

    private void setupEditor() {
        inputEdit.setMovementMethod(ClickableMovementMethod.getInstance());
        inputEdit.setHighlightColor(0x00000000);
        inputEdit.setLineSpacing(0, 1.5f);
        inputEdit.setOnEditorActionListener(PhoneEditorActionListener.create(this));

        inputEdit.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend) {

                        // 只允许数字、+、-；逗号和空格作为号码分隔符
                        boolean isNumber = true;
                        boolean specialCharacterState = false;
                        // Each inserted character is checked: digits, plus and minus pass; comma,
                        // full width comma and space are marked as separators; anything else
                        // rejects the whole insertion.
                        for (int i = start; i < end; i++) {
                            char ch = charSequence.charAt(i);
                            if (!(('0' <= ch && ch <= '9') || ch == '+' || ch == '-')) {
                                if (',' == ch || '，' == ch || ' ' == ch) {
                                    specialCharacterState = true;
                                } else {
                                    isNumber = false;
                                    break;
                                }
                            }
                        }
                        if (specialCharacterState) {
                            // Separators never reach the text. A lone separator (source ending at
                            // index 1) also commits the loose text as chips, so typing a comma
                            // ends a number.
                            charSequence = charSequence.toString().replaceAll(",","").replaceAll("，","").replaceAll(" ","");
                            if (end == 1) {
                                rebuildSpans();
                            }
                        }
                        if (isNumber) {
                            RadiusDeleteSpan[] spans = inputEdit.getText().getSpans(0, inputEdit.getText().length(), RadiusDeleteSpan.class);
                            // With three or more chips, a one character insertion is refused with
                            // a toast; longer pastes are not checked here and are trimmed later by
                            // splitUnSpanText.
                            if (end == 1 && spans.length >= 3) {
                                Toast.makeText(context,"最多填写3个号码",Toast.LENGTH_SHORT).show();
                                return "";
                            }
                        } else {
                            return "";
                        }
                        return charSequence;
                    }
                }
        });
    }


    private void addSpan(Editable editable, UnSpanText unSpanText) {
        RadiusDeleteSpan radiusDeleteSpan = new RadiusDeleteSpan(spanBgColor, spanTextColor, 5, context, unSpanText.showText, new RadiusDeleteSpan.OnRadiusClickLister() {
            @Override
            public void onClickSpan(RadiusDeleteSpan radiusDelete, String text) {
                inputEdit.getText().replace(inputEdit.getText().getSpanStart(radiusDelete), inputEdit.getText().getSpanEnd(radiusDelete), "");
                inputEdit.getText().removeSpan(radiusDelete);
            }
        });
        editable.setSpan(radiusDeleteSpan, unSpanText.start, unSpanText.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Commits the loose text and returns true to consume send, done and Enter key down; any other
     * action returns false so default handling runs.
     */
    boolean handleEditorAction(TextView tv, int actionId, KeyEvent event) {
        final boolean isEnterDown = (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN);
        final boolean isKbDone = actionId == EditorInfo.IME_ACTION_DONE;

        if (actionId == EditorInfo.IME_ACTION_SEND || isKbDone || isEnterDown) {
            rebuildSpans();
            return true;
        }
        return false;
    }

    /**
     * Wraps each stretch of loose text in a chip, dropping those beyond three chips in total, then
     * sets the same Editable again and moves the cursor to the end.
     */
    private void rebuildSpans() {
        Editable editable = inputEdit.getText();
        List<UnSpanText> unSpans = splitUnSpanText(editable);
        for (UnSpanText unSpan : unSpans) {
            addSpan(editable, unSpan);
        }
        inputEdit.setText(editable);
        inputEdit.setSelection(editable.length());
    }

    /**
     * Finds the text outside any chip by sorting 0, every chip's start and end, and the text
     * length, then pairing neighbours. For 123, then a chip 456, then 789 (length 9), the list is
     * 0,3,6,9 and gives gaps 0 to 3 and 6 to 9. Only 3 minus the chip count gaps are kept; the
     * rest are deleted.
     */
    public List<UnSpanText> splitUnSpanText(Editable editable) {
        List<UnSpanText> unSpans = new ArrayList<>();
        RadiusDeleteSpan[] spans = editable.getSpans(0, editable.length(), RadiusDeleteSpan.class);
        List<Integer> indexes = new ArrayList<>();
        indexes.add(0);
        for (RadiusDeleteSpan span : spans) {
            indexes.add(editable.getSpanStart(span));
            indexes.add(editable.getSpanEnd(span));
        }
        indexes.add(editable.length());
        Collections.sort(indexes);

        List<UnSpanText> overflowUnSpanText = new ArrayList<>();
        for (int i = 0; i < indexes.size(); i = i + 2) {
            int start = indexes.get(i);
            int end = indexes.get(i + 1);
            CharSequence text = editable.subSequence(start, end);
            if (!TextUtils.isEmpty(text)) {
                if (unSpans.size()  < 3 - spans.length) {
                    unSpans.add(new UnSpanText(start, end, text.toString()));
                } else {
                    overflowUnSpanText.add(new UnSpanText(start, end, text.toString()));
                }
            }
        }
        if (overflowUnSpanText.size() > 0) {
            // Deletes from the last overflow gap backwards so the offsets of earlier gaps stay
            // valid while the text shrinks.
            for (int i = overflowUnSpanText.size() - 1; i >= 0; i--) {
                UnSpanText unSpanText = overflowUnSpanText.get(i);
                editable.delete(unSpanText.start, unSpanText.end);
            }
            Toast.makeText(context,"最多填写3个号码",Toast.LENGTH_SHORT).show();
        }
        return unSpans;
    }

    public String joinNumbers() {
        // Commits loose text first so typed but uncommitted numbers are included. Each chip's
        // content is followed by a comma and the final comma is removed, giving, for example,
        // 123,4567.
        rebuildSpans();
        RadiusDeleteSpan[] spans = inputEdit.getText().getSpans(0, inputEdit.getText().length(), RadiusDeleteSpan.class);
        StringBuilder stringBuilder = new StringBuilder();
        for (RadiusDeleteSpan span : spans) {
            stringBuilder.append(span.getSpanContent() + ",");
        }
        return stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
    }
}
