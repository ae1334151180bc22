/*
 * Reacts to TucaoUpdateController broadcasts by their isUpdate code. Code 0 reloads page 1, 2
 * refetches the selected tucao, 3 removes a tucao by id, and 4 removes a comment by id. Any other
 * code is ignored.
 */
package com.obnevel.comics.activity.caobardetail;

import com.obnevel.comics.core.controller.TucaoUpdateController.UIObserver;
import com.obnevel.comics.core.controller.TucaoUpdateController.UpdateModel;

/** 吐槽更新回调, 按更新类型刷新或删除数据 **/
class TucaoUpdateObserver extends UIObserver {

    final CaoBarDetailFragment fragment;
    TucaoUpdateObserver(CaoBarDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void update(UpdateModel model) {
        if (model.isUpdate == 0) {
            // 刷新数据
            fragment.reloadData();
        } else if (model.isUpdate == 2) {
            // 刷新某个数据
            fragment.fetchTucaoInfo();
        }
        else if (model.isUpdate == 3) {
            // 删除一个数据 缓存
            fragment.removeTucao(model);
        }
        else if (model.isUpdate == 4) {
            // 删除一个评论 ,并且缓存
            fragment.removeComment(model);
        }
    }

}
