/*
 * Shows a dialog with a text box and a send button. A tap on send with text builds an
 * ACTION_SENDTO mailto intent to the suggestion_email address, with the drawer's suggestion label
 * as the subject and the typed text as the body. It then starts that intent and closes the dialog.
 */
package com.rilixtech.humorultimate.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.rilixtech.humorultimate.R;
import com.rilixtech.humorultimate.utility.StringUtil;

/**
 * Takes a suggestion and hands it to the e-mail app; an empty suggestion is refused.
 */
public class SuggestionFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_suggestion, container, false);
        // The dialog title reuses the drawer entry's label, the same string later used as the mail
        // subject.
        getDialog().setTitle(R.string.navdrawer_suggestion);

        final EditText suggestionText = (EditText) rootView.findViewById(R.id.suggestion_text);
        rootView.findViewById(R.id.suggestion_send).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With an empty box, a short toast is shown and the dialog stays open so the user
                // can type and try again.
                if (StringUtil.isEmpty(suggestionText.getText())) {
                    Toast.makeText(getActivity(), R.string.suggestion_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                // ACTION_SENDTO with a mailto URI is answered only by apps that handle mailto
                // addresses, such as mail clients.
                Intent intent = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("mailto:" + getString(R.string.suggestion_email)));
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.navdrawer_suggestion));
                intent.putExtra(Intent.EXTRA_TEXT, suggestionText.getText().toString());
                startActivity(intent);
                // The dialog is dismissed only after the mail intent has been started.
                dismiss();
            }
        });

        return rootView;
    }
}
