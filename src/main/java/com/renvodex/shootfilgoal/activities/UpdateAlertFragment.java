/*
 * Renders the update prompt from its arguments: a title with the installed app version, the
 * supplied message or a default string, an update button that opens the URL with ACTION_VIEW, and
 * a cancel button. onCreateView reads the arguments into static fields, so their values are shared
 * by every instance, and the click listeners read them when clicked. The dismissible flag decides
 * whether the update button then ends the process or only finishes the host activity. It also
 * decides whether the cancel button's text is greyed.
 */
package com.renvodex.shootfilgoal.activities;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renvodex.shootfilgoal.AppProperties;
import com.renvodex.shootfilgoal.Logger;
import com.renvodex.shootfilgoal.R;

public class UpdateAlertFragment extends Fragment {
    private View mView;
    /**
     * These are static, so they are written by each onCreateView and read by the update click
     * listener; the most recently created view's values apply.
     */
    private static boolean isDismissible;
    private static String url;
    private static String version;
    private Context mContext;


    /**
     * Builds a fragment with its dismissible flag and URL in the arguments; the host activity
     * later replaces these arguments with its own bundle.
     */
    public static UpdateAlertFragment newInstance(@NonNull boolean isDismissible, @NonNull String url) {
        UpdateAlertFragment frag = new UpdateAlertFragment();
        Bundle args = new Bundle();
        args.putBoolean(UpdateAlertActivity.INTENT_DISMISSIBLE_KEY, isDismissible);
        args.putString(UpdateAlertActivity.INTENT_VERSION_KEY, version);
        args.putString(UpdateAlertActivity.INTENT_URL_KEY, url);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_update_alert, container, false);
        // Missing arguments or a missing key fall back to non-dismissible, matching the activity's
        // default.
        if (getArguments() != null && getArguments().containsKey(UpdateAlertActivity.INTENT_DISMISSIBLE_KEY)) {
            isDismissible = getArguments().getBoolean(UpdateAlertActivity.INTENT_DISMISSIBLE_KEY);
        } else {
            isDismissible = false;
        }

        // When the key is missing, the URL and version keep whatever values the static fields
        // already hold.
        if (getArguments() != null && getArguments().containsKey(UpdateAlertActivity.INTENT_URL_KEY)) {
            url = getArguments().getString(UpdateAlertActivity.INTENT_URL_KEY);
        }
        if (getArguments() != null && getArguments().containsKey(UpdateAlertActivity.INTENT_VERSION_KEY)) {
            version = getArguments().getString(UpdateAlertActivity.INTENT_VERSION_KEY);
        }
        ((TextView) mView.findViewById(R.id.ver_title)).setText("Version " + AppProperties.getAppVersion(getActivity()));
        // The message key is present only when the activity was given one; otherwise the update
        // string resource is shown.
        if (getArguments() != null && getArguments().containsKey(UpdateAlertActivity.INTENT_UPDATE_MESSAGE_KEY)) {
            ((TextView) mView.findViewById(R.id.update_desp)).setText(getArguments().getString(UpdateAlertActivity.INTENT_UPDATE_MESSAGE_KEY));
        } else {
            ((TextView) mView.findViewById(R.id.update_desp)).setText(getActivity().getString(R.string.update));
        }
        mView.findViewById(R.id.update_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any throwable from parsing the URL or starting a viewer, such as
                // ActivityNotFoundException when no app handles the URI, is logged and the prompt
                // stays open.
                try {
                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url)));
                    // After the viewer is launched, a blocking prompt exits the process, while a
                    // dismissible one only closes its activity.
                    if (!isDismissible) {
                        System.exit(0);
                    } else if (!getActivity().isFinishing())
                        getActivity().finish();
                } catch (Throwable throwable) {
                    Logger.Log_E(throwable);
                }
            }
        });
        mView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getActivity().isFinishing())
                    getActivity().finish();

            }
        });
        // For blocking prompts only the cancel button's text color changes. Context.getColor
        // exists from API 23 (M), so older versions go through Resources.getColor.
        if (!isDismissible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((Button) mView.findViewById(R.id.cancel_btn)).setTextColor(getActivity().getColor(R.color.light_grey));
            } else {
                ((Button) mView.findViewById(R.id.cancel_btn)).setTextColor(getActivity().getResources().getColor(R.color.light_grey));
            }
        }

        return mView;
    }
}
