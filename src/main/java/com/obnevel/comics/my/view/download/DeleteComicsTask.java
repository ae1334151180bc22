/*
 * Deletes local downloaded comics by id through the fragment's DAO on a worker thread, then calls
 * the cache cleanup with false.
 */
package com.obnevel.comics.my.view.download;

import com.obnevel.comics.util.CacheUtil;

import java.util.List;

class DeleteComicsTask implements Runnable {
    private final List ids;
    final DeleteClickListener owner;

    DeleteComicsTask(DeleteClickListener owner, List idList) {
        this.owner = owner;
        this.ids = idList;
    }

    @Override
    public void run() {
	owner.fragment.downLoadDao.deleteLocalComicUseIds(ids);
	CacheUtil.cleanCache(false);
    }
}
