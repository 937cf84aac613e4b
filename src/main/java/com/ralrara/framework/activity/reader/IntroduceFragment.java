/*
 * Shows the text introduction of the section whose id is in the fragment's "id" argument.
 * onCreateView binds the views and immediately starts a path-style HTTP request through
 * HttpClient. The success callback fills tvContent. The request is kept in a field so
 * onDestroyView can cancel it.
 */
package com.ralrara.framework.activity.reader;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ralrara.framework.model.SectionDetailModel;

import java.util.ArrayList;

import app.config.ApiEndpoints;

import okhttp3.Call;

public class IntroduceFragment extends Fragment {

    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_content)
    TextView tvContent;
    Call request;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so layout parameters from the container are not
        // applied to the root.
        View view = inflater.inflate(R.layout.introduce_fragment, null);
        ButterKnife.bind(this, view);
        loadFromArguments();
        return view;
    }

    private void loadFromArguments() {
        // The host must set an "id" argument; Bundle.getInt returns 0 when the key is absent.
        int id = getArguments().getInt("id");
        loadSectionDetail(id);
    }

    /**
     * The URL path is built from the section id followed by "one", in that order. For id 42 the
     * params are ["42", "one"].
     */
    public void loadSectionDetail(int id) {
        ArrayList<String> params = new ArrayList<>();
        String apiUrl = UrlConfig.getApiUrl(ApiEndpoints.SECTION_DETAIL);
        params.add(String.valueOf(id));
        params.add("one");
        request = HttpClient.getInstance(getActivity()).getPathWithClass(apiUrl, SectionDetailModel.class, params, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                // The response is cast to SectionDetailModel because that class was passed in the
                // request. A null response leaves the view unchanged, and only the content text is
                // filled.
                SectionDetailModel sectionDetailModel = (SectionDetailModel) response;
                if (sectionDetailModel != null) {
                    SectionDetailModel.Data songs = sectionDetailModel.getData();
                    tvContent.setText(songs.getSectionIntroduce());
                }
            }

            // Failures are ignored, so the content text keeps whatever the layout shows.
            @Override
            public void onError(String error, int errorCode) {

            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The success callback writes to tvContent, so the in-flight call is cancelled when the
        // view goes away.
        if (request != null) {
            request.cancel();
        }
    }
}
