package app.blacklist.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.eldebex.smsparser.cleversms.R;
import com.eldebex.smsparser.cleversms.model.BlackListModel;
import com.eldebex.smsparser.core.view.RequiredEditTextView;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import ui.dialog.BaseDialogFragment;

/**
 * Edits one blacklist entry, given under the ENTITY extra (id 0 for a new one): its value, sender or
 * text, expression or not. Save refuses an empty required value and an expression that does not
 * compile; save and delete go to the listener, which writes the table.
 */
public final class BlacklistEditDialog extends BaseDialogFragment {
    public BlacklistFragmentRef listener;
    public BlackListModel entity;
    public RequiredEditTextView valueEdit;
    public RadioGroup typeGroup;
    public CheckBox expressionCheck;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        entity = requireArguments().getParcelable("com.eldebex.smsparser.cleversms.extra.ENTITY");
    }

    @Override
    public ViewGroup onCreateView(LayoutInflater inflater, ViewGroup container) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.dialog_blacklist_edit, container, false);
        valueEdit = root.findViewById(R.id.edit_blacklist_value);
        typeGroup = root.findViewById(R.id.group_blacklist_type);
        expressionCheck = root.findViewById(R.id.check_blacklist_expression);
        Button deleteButton = root.findViewById(R.id.button_blacklist_delete);

        valueEdit.setText(entity.getValue());
        typeGroup.check(entity.getType() == 2 ? R.id.radio_blacklist_text : R.id.radio_blacklist_sender);
        expressionCheck.setChecked(entity.isExpression());
        // A new entry has nothing to delete.
        deleteButton.setVisibility(entity.getId() == 0 ? View.GONE : View.VISIBLE);

        root.findViewById(R.id.button_blacklist_save).setOnClickListener(view -> save());
        root.findViewById(R.id.button_blacklist_cancel).setOnClickListener(view -> dismiss());
        deleteButton.setOnClickListener(view -> {
            listener.onDelete(entity);
            dismiss();
        });
        return root;
    }

    public final void save() {
        String value = valueEdit.getText().toString().trim();
        if (valueEdit.getRequired() && value.isEmpty()) {
            valueEdit.setError(getString(R.string.blacklist_value_required));
            return;
        }
        if (expressionCheck.isChecked()) {
            // The conversation loader compiles the value as it is; a broken one would stop it.
            try {
                Pattern.compile(value);
            } catch (PatternSyntaxException e) {
                valueEdit.setError(getString(R.string.blacklist_value_invalid));
                return;
            }
        }
        entity.setValue(value);
        entity.setType(typeGroup.getCheckedRadioButtonId() == R.id.radio_blacklist_text ? 2 : 1);
        entity.setExpression(expressionCheck.isChecked());
        listener.onSave(entity);
        dismiss();
    }
}
