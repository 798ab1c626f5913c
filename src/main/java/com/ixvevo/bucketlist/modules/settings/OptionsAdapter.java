/*
 * Shows a list of strings as radio buttons and keeps at most one checked by tracking the chosen
 * string rather than a position. Each bind sets the row's checked state from that string. It then
 * attaches a listener that, when the row is checked, reports the choice, stores it and rebinds the
 * previously chosen row so that row unchecks.
 */
package com.ixvevo.bucketlist.modules.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvevo.bucketlist.R;

import java.util.List;

public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.ViewHolder> {
    /**
     * The chosen option. Rows match it ignoring case, so a stored "Dark" checks a row labelled
     * "dark".
     */
    private String selectedOption;
    private List<String> options;
    private OnOptionSelectedListener listener;

    public interface OnOptionSelectedListener {
        void onOptionSelected(String option);
    }

    public OptionsAdapter(List<String> options, String selectedOption,
                          OnOptionSelectedListener listener) {
        this.options = options;
        this.selectedOption = selectedOption;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public String getSelectedOption() {
        return selectedOption;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String option = options.get(position);
        holder.rbOption.setText(option);
        // The listener is detached first because a recycled holder still carries its previous
        // row's listener, and setChecked below would otherwise fire it and report a choice the
        // user never made.
        holder.rbOption.setOnCheckedChangeListener(null);
        if (option.equalsIgnoreCase(selectedOption)) {
            holder.rbOption.setChecked(true);
        } else {
            holder.rbOption.setChecked(false);
        }
        holder.rbOption.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // Rows are only unchecked by rebinding, so only a check counts as a selection.
            if (!isChecked) {
                return;
            }
            if (listener != null) {
                listener.onOptionSelected(option);
            }
            // The old row's index is found before selectedOption changes so that row can be
            // redrawn. indexOf is case-sensitive, unlike the match in the bind.
            int previousOptionIndex = options.indexOf(selectedOption);
            selectedOption = option;
            notifyItemChanged(previousOptionIndex);
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton rbOption;

        public ViewHolder(View itemView) {
            super(itemView);
            rbOption = (RadioButton)itemView.findViewById(R.id.rb_option);
        }
    }

    /**
     * Only replaces the stored choice without notifying, so rows show it when they are next bound.
     */
    public void setCurrentOption(String option) {
        this.selectedOption = option;
    }
}
