package com.obnevel.comics.base.frame.ui;

class SelectModulePageListener implements AbstractFrameToolbarFragment.OnSelectModulePageListener,
        AbstractFrameMenuFragment.OnSelectModulePageListener {
    final AbstractFrameMainFragment owner;
    
    SelectModulePageListener(AbstractFrameMainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSelectModulePage(int modulePage) {
        // A toolbar or menu pick always shows the page animated, with the menu ending closed.
        owner.showModulePage(modulePage, false, true);
    }
}
