// Stand-in for the ADSuyi GDT adapter (cn.zalretro.adsuyi.adapter.gdt.NoticeDialogListener): closing the notice dialog closes the ad.
package cn.zalretro.adsuyi.adapter.gdt;

import cn.zalretro.adsuyi.adapter.gdt.widget.NoticeDialog;

class NoticeDialogListener implements NoticeDialog.Listener {
    private final InnerNoticeAdLoader loader;

    NoticeDialogListener(InnerNoticeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onClose() {
        loader.callClose();
        loader.dismissDialog();
    }
}
