/*
 * Click handler for the user center's contact-service image: at click time it asks the fragment
 * for its current activity and opens customer service there.
 */
package cn.fendedex.assistant.activity.homepage;

import android.view.View;

import cn.fendedex.assistant.util.UILoader;

class ContactServiceClickListener implements View.OnClickListener {

    final NewUserCenterFragment fragment;

    ContactServiceClickListener(NewUserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UILoader.openCustomerService(fragment.getActivity());
    }
}
