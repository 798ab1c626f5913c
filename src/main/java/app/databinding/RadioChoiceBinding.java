/*
 * Binds the radio choice layout, a LinearLayout holding two buttons, three radio buttons and a
 * radio group. inflate and inflateWithParent both inflate the layout and pass its root to bind,
 * which finds every child by id or throws a NullPointerException naming the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;
import res.LayoutRes;

public final class RadioChoiceBinding {
    public final AppCompatButton firstButton;
    public final AppCompatButton secondButton;
    public final RadioButton firstRadio;
    public final RadioGroup radioGroup;
    public final RadioButton secondRadio;
    public final RadioButton thirdRadio;
    private final LinearLayout rootView;

    private RadioChoiceBinding(LinearLayout root, AppCompatButton first, AppCompatButton second, RadioButton firstRadio, RadioButton secondRadio, RadioButton thirdRadio, RadioGroup radioGroup) {
        this.rootView = root;
        this.firstButton = first;
        this.secondButton = second;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.thirdRadio = thirdRadio;
        this.radioGroup = radioGroup;
    }

    /**
     * Shortcut with no parent and no attaching, so the root gets no layout params from a parent.
     */
    public static RadioChoiceBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Inflates without attaching so the returned view is the layout root, not the parent. parent
     * must be non-null when attachToParent is true, because addView is then called on it.
     */
    public static RadioChoiceBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.radioChoice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Views are found in a fixed order: the buttons, the three radios, then the group. id always
     * tracks the view being sought, so the exception names where the chain stopped.
     * findChildViewById searches only the root's descendants, so a root that is not a ViewGroup
     * fails at the first button id.
     */
    public static RadioChoiceBinding bind(View root) {
        int id = IdRes.firstButton;
        AppCompatButton first = ViewBindings.findChildViewById(root, id);
        if (first != null) {
            id = IdRes.secondButton;
            AppCompatButton second = ViewBindings.findChildViewById(root, id);
            if (second != null) {
                id = IdRes.firstChoiceRadio;
                RadioButton firstRadio = ViewBindings.findChildViewById(root, id);
                if (firstRadio != null) {
                    id = IdRes.secondChoiceRadio;
                    RadioButton secondRadio = ViewBindings.findChildViewById(root, id);
                    if (secondRadio != null) {
                        id = IdRes.thirdChoiceRadio;
                        RadioButton thirdRadio = ViewBindings.findChildViewById(root, id);
                        if (thirdRadio != null) {
                            id = IdRes.radioGroup;
                            RadioGroup radioGroup = ViewBindings.findChildViewById(root, id);
                            if (radioGroup != null) {
                                return new RadioChoiceBinding((LinearLayout) root, first, second, firstRadio, secondRadio, thirdRadio, radioGroup);
                            }
                        }
                    }
                }
            }
        }

        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
