/*
 * Nickname-editing dialog placed at the bottom of the screen, with a length-filtered text field
 * and OK and Cancel buttons. The constructor sets the layout and binds the views before applying
 * the other settings. A click on either button goes to onClick, which closes the dialog and hands
 * the field's current text to the listener registered for that button. show() applies the
 * full-width bottom placement and requests the soft keyboard only when the dialog is not already
 * showing.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbefen.R;
import com.ralrara.framework.util.InputLengthFilter;

/**
 *修改昵称的dialog
 */

public class ModifiedNicknameDialog extends Dialog implements View.OnClickListener {


    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.et_content)
    EditText etContent;
    /**
     * Used in show() to look up the input method service.
     */
    private Context mContext;
    private String mContent;
    /**
     * OK and Cancel share one callback type. listenerAtOk must be set before OK is clicked,
     * because onClick calls it without checking for null.
     */
    private ModifiedNicknameDialog.OnClickListenerAtOk1 listenerAtOk;
    private ModifiedNicknameDialog.OnClickListenerAtOk1 listenerAtCancel;

    public ModifiedNicknameDialog(Context context, String title, Boolean isCancel) {
        super(context, R.style.MyDialog);
        // init() runs first so the content view and bound fields exist before the dialog settings
        // are applied. It does not use mContext.
        init();
        mContext = context;
        // The back key never closes the dialog. isCancel decides only whether a touch outside it
        // does.
        setCancelable(false);
        setCanceledOnTouchOutside(isCancel);
        setTitle(title);
    }

    private void init() {
        setContentView(R.layout.dialog_modifiyed_nickname);
        ButterKnife.bind(this);
        InputLengthFilter inputLengthFilter = new InputLengthFilter();
        // This replaces any filters set on the field with the single InputLengthFilter.
        etContent.setFilters(new InputFilter[]{inputLengthFilter});
    }

    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    @Override
    public void onClick(View view) {
        dismiss();
        // Cancel's listener is optional and OK's is not. Both receive the field's text as a
        // String.
        switch (view.getId()) {
            case R.id.btn_ok:
                mContent = etContent.getText().toString();
                listenerAtOk.onFinish(view, mContent);
                break;
            case R.id.btn_cancel:
                dismiss();
                if (listenerAtCancel != null) {
                    listenerAtCancel.onFinish(view, etContent.getText().toString());
                }
                break;
        }
    }


    public void setListenerAtCancel(ModifiedNicknameDialog.OnClickListenerAtOk1 listener) {
        listenerAtCancel = listener;
    }

    public void setListenerAtOk1(ModifiedNicknameDialog.OnClickListenerAtOk1 listener) {
        listenerAtOk = listener;
    }

    public interface OnClickListenerAtOk1 {
        void onFinish(View v, String res);
    }


    @Override
    public void show() {

        // Calling show() on a dialog that is already visible does nothing, so the placement and
        // keyboard requests run once per showing.
        if (!super.isShowing()) {
            super.show();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Bottom gravity with full width, wrapped height and zero decor padding makes the
            // dialog span the bottom edge of the screen.
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(params);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(null, 0);
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
