/*
 * Text input field that copies every edit into an area cache keyed by a type id, an optional
 * suffix and the field name. setCacheKey stores the key and, once the input exists, loads the
 * cached text into it; setupListeners sets the length limit, the initial field value and the
 * watcher that saves each change. No cache is saved or cleared while typeId is still -1.
 */
package com.obnefen.volafox.ui.field.view;

import android.text.Editable;
import android.text.InputFilter;

import com.obnefen.volafox.ui.field.definition.AreaField;
import com.obnefen.volafox.utils.account.AppCachePrefs;
import com.obnefen.volafox.utils.text.SimpleTextWatcher;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.Map;

/**
 * Text field whose input is cached per type id and field name.
 */
public class CachedTextFieldView extends InputFieldView {
    /**
     * -1 means no key has been set; saving and clearing are skipped until setCacheKey supplies
     * another id.
     */
    private int typeId = -1;
    private String keySuffix = "";

    public void setCacheKey(final int typeId, final String suffix) {
        this.typeId = typeId;
        this.keySuffix = suffix;
        // Update cached value if view is already inflated
        if (inputEdit != null) {
            // When setCacheKey runs before the input exists, only the key is stored, and
            // setupListeners later shows the field value rather than the cached text.
            setText(AppCachePrefs.getAreaCache(buildCacheKey(), field.getFieldName()));
        }
    }

    @Override
    public void setClickable(final boolean clickable) {
        super.setClickable(clickable);
        // A non-clickable field also loses focusability in both touch and non-touch mode, so the
        // text cannot be focused for editing.
        if (!clickable) {
            inputEdit.setFocusable(false);
            inputEdit.setFocusableInTouchMode(false);
        }
    }

    @Override
    public boolean fillParams(final Map<String, String> params) {
        if (validate()) {
            // Empty input adds no key but still counts as valid.
            if (!StringUtils.isEmpty(inputEdit.getText().toString())) {
                params.put(field.getFieldName(), inputEdit.getText().toString());
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setupListeners() {
        // set edit text max length
        InputFilter[] filters = {new InputFilter.LengthFilter(((AreaField) field).getTextSize())};
        inputEdit.setFilters(filters);
        // 设置值
        setText(field.getFieldValue());
        // The watcher is added after the initial setText, so the initial field value is not
        // written to the cache.
        inputEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(final Editable s) {
                super.afterTextChanged(s);
                if (typeId != -1) {
                    AppCachePrefs.saveAreaCache(buildCacheKey(), inputEdit.getText().toString(), field.getFieldName());
                }
            }
        });
    }

    /**
     * Builds a cache key combining type id and optional suffix.
     */
    public String buildCacheKey() {
        String base = String.valueOf(typeId);
        // Example: typeId 12 with suffix "a" gives "12_a"; an empty suffix gives "12".
        return StringUtils.isEmpty(keySuffix) ? base : base + "_" + keySuffix;
    }

    @Override
    public String getValue() {
        // getValue trims surrounding whitespace, while fillParams sends the untrimmed text.
        return inputEdit.getText().toString().trim();
    }

    /**
     * Clear cached value for this field.
     */
    public void clearCache() {
        if (typeId != -1) {
            AppCachePrefs.clearAreaCache(buildCacheKey(), field.getFieldName());
        }
    }
}
