/*
 * Binds the radio group layout in the same way as the radio choice binding, but uses its own
 * layout resource and its own ids for the three radio buttons. inflate and inflateWithParent
 * produce a root that bind turns into a binding once the two buttons, the three radios and the
 * radio group are all found. The first child that is not found stops the chain, and its resource
 * name appears in a NullPointerException.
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

public final class RadioGroupBinding {
    public final AppCompatButton firstButton;
    public final AppCompatButton secondButton;
    public final RadioButton firstRadio;
    public final RadioGroup radioGroup;
    public final RadioButton secondRadio;
    public final RadioButton thirdRadio;
    private final LinearLayout rootView;

    private RadioGroupBinding(
            LinearLayout root,
            AppCompatButton first,
            AppCompatButton second,
            RadioButton firstRadio,
            RadioButton secondRadio,
            RadioButton thirdRadio,
            RadioGroup radioGroup) {
        this.rootView = root;
        this.firstButton = first;
        this.secondButton = second;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.thirdRadio = thirdRadio;
        this.radioGroup = radioGroup;
    }

    /**
     * Passes a null parent with attaching off, so the root receives no parent layout params.
     */
    public static RadioGroupBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false keeps the inflated root as the return value, and bind
     * relies on this. The optional addView follows, which requires a non-null parent when
     * attachToParent is true.
     */
    public static RadioGroupBinding inflateWithParent(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.radioGroup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is reassigned before each lookup, so it holds the id that failed. For example, if the
     * third radio is missing, id is the third group radio id, and the radio group is never looked
     * up. The root must be a LinearLayout or the cast throws ClassCastException.
     */
    public static RadioGroupBinding bind(View root) {
        int id = IdRes.firstButton;
        AppCompatButton first = ViewBindings.findChildViewById(root, id);
        if (first != null) {
            id = IdRes.secondButton;
            AppCompatButton second = ViewBindings.findChildViewById(root, id);
            if (second != null) {
                id = IdRes.firstGroupRadio;
                RadioButton firstRadio = ViewBindings.findChildViewById(root, id);
                if (firstRadio != null) {
                    id = IdRes.secondGroupRadio;
                    RadioButton secondRadio = ViewBindings.findChildViewById(root, id);
                    if (secondRadio != null) {
                        id = IdRes.thirdGroupRadio;
                        RadioButton thirdRadio = ViewBindings.findChildViewById(root, id);
                        if (thirdRadio != null) {
                            id = IdRes.radioGroup;
                            RadioGroup radioGroup = ViewBindings.findChildViewById(root, id);
                            if (radioGroup != null) {
                                return new RadioGroupBinding(
                                        (LinearLayout) root,
                                        first,
                                        second,
                                        firstRadio,
                                        secondRadio,
                                        thirdRadio,
                                        radioGroup);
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
