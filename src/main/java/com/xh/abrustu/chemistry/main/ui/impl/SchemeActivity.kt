package com.xh.abrustu.chemistry.main.ui.impl

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.xh.common.base.BaseActivity
import com.xh.common.util.EventMsg
import org.greenrobot.eventbus.EventBus

/**
 * Opens a link into the app (scheme://host/<page>). Before the app has started ([iState] false)
 * the link goes to the launch screen first, which starts the app and hands the link back here;
 * once started, the link's last path segment (or its host) picks the main screen's tab:
 * home, homework, rank or referee. The message is sticky, so that a main screen made after it
 * (the start flow's) still shows the tab.
 */
class SchemeActivity : AppCompatActivity() {

    companion object {
        /** Whether the app's start flow has run, so that a link can be opened at once. */
        var iState = false

        /** Link page to the main screen's message that shows its tab. */
        private val PAGES = mapOf(
            "home" to "EVENT_JUMP_TO_HOME_PAGE",
            "homework" to "EVENT_JUMP_TO_HOME_WORK",
            "rank" to "EVENT_JUMP_TO_RANK",
            "referee" to "EVENT_JUMP_TO_REFEREE_AREA"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent?.data
        if (!iState) {
            val start = Intent(this, WelcomeActivity::class.java)
            start.data = uri
            start.putExtra(BaseActivity.EXTRA_FROM_SCHEME, true)
            startActivity(start)
        } else {
            open(uri)
        }
        finish()
    }

    private fun open(uri: Uri?) {
        val page = uri?.lastPathSegment ?: uri?.host ?: return
        val action = PAGES[page] ?: return
        EventBus.getDefault().postSticky(EventMsg(action))
    }
}
