// Stand-in for the ADSuyi Tianmu adapter (cn.zalretro.adsuyi.adapter.tianmu.InnerNoticeDialogListener): closing the notice dialog closes the ad.
package cn.zalretro.adsuyi.adapter.tianmu;

import cn.zalretro.adsuyi.adapter.tianmu.widget.InnerNoticeDialog;

class InnerNoticeDialogListener implements InnerNoticeDialog.NotificationListener {
    private final InnerNoticeAdLoader loader;

    InnerNoticeDialogListener(InnerNoticeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onClose() {
        loader.callClose();
        loader.dismissNoticeDialog();
    }
}
