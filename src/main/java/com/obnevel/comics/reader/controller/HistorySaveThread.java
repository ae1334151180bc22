package com.obnevel.comics.reader.controller;

import android.text.TextUtils;

import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.core.controller.SyncController;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies the reading position into the Source, saves it locally, then queues it for remote sync.
 */
class HistorySaveThread extends com.obnevel.comics.base.utils.Thread {
    final ReaderController controller;

    HistorySaveThread(ReaderController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // The model is read when the thread runs, so a model replaced by initModel in the
        // meantime is the one saved.
        Source source = controller.readerModel.source;
        source.index = source.chapters.get(controller.readerModel.chapterPosition).index;
        source.pictureIndex = controller.readerModel.pictureIndex;
        // chapterPosition must still be a valid chapter index here.
        source.chapterName = source.chapters.get(controller.readerModel.chapterPosition).name;
        // An empty title falls back to the comic name.
        if (TextUtils.isEmpty(source.title)) {
            source.title = source.name;
        }
        // 更新历史信息
        controller.historyDao.addOrUpdateHistory(source);

        // 同步到远端
        List<Source> histories = new ArrayList<>();
        histories.add(source);
        SyncController.instance().addRemoteReader(histories);
    }
}
