/*
 * Holds one TextToSpeech engine per application context. init() creates the engine once, and the
 * engine calls onInit when it is ready. Only after a successful onInit does speak() talk, and it
 * checks the voice preference on every call. Prompts sent before then are dropped, not queued.
 */
package com.ixvevex.paochao.manager;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.ixvevex.paochao.constants.PrefKeys;
import com.ixvevex.paochao.util.PrefUtils;

import java.util.Locale;

/**
 * Spoken run prompts through the system TextToSpeech engine, in Chinese. Silent while the voice
 * switch (PrefKeys.MUSIC_ON, on by default) is off, and until the engine is ready.
 */
public class TtsManager implements TextToSpeech.OnInitListener {

    private static TtsManager instance;

    final Context context;
    TextToSpeech tts;
    boolean ready;

    TtsManager(Context context) {
        this.context = context;
    }

    /**
     * One instance per application (a test run starts a new application for each test).
     */
    public static synchronized TtsManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new TtsManager(context.getApplicationContext());
        }
        return instance;
    }

    public void init() {
        if (tts == null) {
            tts = new TextToSpeech(context, this);
        }
    }

    @Override
    public void onInit(int status) {
        // A failed init leaves ready false, so speak() stays silent for this instance.
        ready = status == TextToSpeech.SUCCESS;
        if (ready) {
            tts.setLanguage(Locale.CHINA);
        }
    }

    /**
     * A new prompt replaces one still being spoken.
     */
    public void speak(String text) {
        // The preference is read on every call, so a change to the switch applies to the next
        // prompt.
        if (ready && PrefUtils.getBoolean(context, PrefKeys.MUSIC_ON, true)) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }
}
