/*
 * Handler bound to a TopicListAdapter. handleMessage switches on message.what with no cases, so a
 * received message changes nothing.
 */
package com.obnevel.comics.activity.comicbook.adapter;

import android.os.Handler;
import android.os.Message;

class TopicHandler extends Handler
{

    TopicHandler(TopicListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        }
    }

    final TopicListAdapter adapter;
}
