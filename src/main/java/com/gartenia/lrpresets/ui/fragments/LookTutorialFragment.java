/*
 * A full-screen dialog with a transparent window that offers a close button, a look-tutorial link
 * and an open button. The caller passes an OnActionClickListener through newInstance. The link and
 * the open button call that listener and then dismiss, while the close button only dismisses.
 */
package com.gartenia.lrpresets.ui.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.gartenia.lrpresets.R;
import com.gartenia.lrpresets.databinding.LookTutorialFragmentBinding;

public class LookTutorialFragment extends DialogFragment {

    private OnActionClickListener listener;
    private LookTutorialFragmentBinding binding;

    /**
     * The listener is kept only in a field, not in the fragment arguments.
     */
    public static LookTutorialFragment newInstance(OnActionClickListener listener) {
        final LookTutorialFragment result = new LookTutorialFragment();
        result.setListener(listener);
        return result;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before the dialog gets its content, so it is done
        // right after super creates the dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.DialogFadeAnimationTheme);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LookTutorialFragmentBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // This runs on every start and stretches the window to fill the screen with a transparent
        // background. getDialog is null if the fragment is shown as a plain fragment.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        binding.buttonClose.setOnClickListener(view -> dismiss());

        // With no listener, the link and the open button do nothing and the dialog stays open.
        binding.textLook.setOnClickListener(view -> {
            if (listener != null) {
                listener.lookTutorial();
                dismiss();
            }
        });

        binding.buttonOpen.setOnClickListener(view -> {
            if (listener != null) {
                listener.onOpenClick();
                dismiss();
            }
        });

    }

    public void setListener(OnActionClickListener listener) {
        this.listener = listener;
    }


    public interface OnActionClickListener {
        void lookTutorial();

        void onOpenClick();
    }
}
