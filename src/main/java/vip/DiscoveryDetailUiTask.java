/*
 * Runs on the UI thread after DiscoveryDetailThread finishes: it opens WebViewActivity with the
 * loaded detail content, or shows a network error dialog when no content was obtained.
 */
package vip;

import android.content.Intent;

import com.evderen.cwb.desktop.WebViewActivity;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

class DiscoveryDetailUiTask implements Runnable {
    final DiscoveryDetailThread task;

    DiscoveryDetailUiTask(DiscoveryDetailThread task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Empty content at this point means the fetch failed or returned nothing, which is why the
        // message blames the network.
        if (task.clickListener.detailContent != null && !task.clickListener.detailContent.equals("")) {
            Intent intent = new Intent(task.clickListener.getFragment().getActivity(), WebViewActivity.class);
            intent.putExtra("Title", "发现详情");
            intent.putExtra("Content", task.clickListener.detailContent);

            task.clickListener.getFragment().getActivity().startActivity(intent);

        } else {
            new SweetAlertDialog(task.clickListener.getFragment().getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("网络异常，请稍后再试！").setConfirmText("确定").show();
        }
    }
}
