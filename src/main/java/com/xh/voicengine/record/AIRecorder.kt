/*
 * Records microphone audio on a background thread while the calling thread controls it through the
 * shared volatile isRunning flag. start stops any running recording and playback, sets the flag
 * and starts a thread that runs record. record writes a placeholder WAV header, appends each
 * buffer read to the file and passes a copy to the callback until the flag clears, then rewrites
 * the header with the real size. stop clears the flag and waits briefly for the thread to end.
 * playback plays lastPath, but only when no recording is running.
 */
package com.xh.voicengine.record

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaPlayer
import android.media.MediaRecorder
import com.xh.voicengine.utils.LogUtil
import java.io.File
import java.io.RandomAccessFile

/**
 * Records 16 kHz mono 16-bit PCM from the microphone into a WAV file, handing every buffer to
 * the callback as it arrives. Recording runs on its own thread; the callback is called there.
 */
class AIRecorder {

    interface Callback {
        fun onStarted()
        fun onData(data: ByteArray, size: Int)
        fun onStopped()
        fun onError(code: Int, msg: String?)
    }

    /**
     * Written by stop and start on the caller's thread and read by the recording loop on its own
     * thread; record and fail also clear it when recording ends or fails.
     */
    @Volatile
    var isRunning: Boolean = false
        private set

    private var recordThread: Thread? = null
    private var lastPath: String? = null
    private var player: MediaPlayer? = null

    /**
     * Starts recording into path, stopping a recording that still runs first.
     */
    fun start(path: String, callback: Callback?) {
        // Ends any earlier recording first, so that two threads never read the microphone or write
        // the file together.
        stop()
        stopPlayback()
        lastPath = path
        // Set before the thread starts, so the loop condition already holds when record begins.
        isRunning = true
        val thread = Thread({ record(path, callback) }, "AIRecorder")
        recordThread = thread
        thread.start()
    }

    /**
     * Ends the recording; onStopped follows once the file is complete.
     */
    fun stop() {
        isRunning = false
        val thread = recordThread ?: return
        recordThread = null
        // A thread that joins itself would just wait out the timeout, so stop called from a
        // callback on the recording thread skips the join.
        if (thread != Thread.currentThread()) {
            try {
                // Waits at most one second; if the thread is still finishing, stop returns and the
                // header is written after it.
                thread.join(1000)
            } catch (e: InterruptedException) {
                // Restores the interrupt flag that the caught exception cleared, so the caller can
                // still see it.
                Thread.currentThread().interrupt()
            }
        }
    }

    /**
     * Plays the last recording.
     */
    fun playback() {
        val path = lastPath ?: return
        // Nothing plays while recording, or when the file was never created.
        if (isRunning || !File(path).exists()) return
        stopPlayback()
        try {
            player = MediaPlayer().apply {
                setDataSource(path)
                setOnCompletionListener { stopPlayback() }
                prepare()
                start()
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "playback: ${e.localizedMessage}")
            stopPlayback()
        }
    }

    private fun stopPlayback() {
        player?.let {
            try {
                // stop throws in states where stopping is not allowed, such as after a failed
                // prepare; the exception is ignored so that release still runs.
                it.stop()
            } catch (ignored: IllegalStateException) {
            }
            it.release()
        }
        player = null
    }

    private fun record(path: String, callback: Callback?) {
        val minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        // One buffer holds 100 ms of audio, or more when the device needs it.
        val bufferSize = Math.max(minSize, SAMPLE_RATE * 2 / 10)
        var audioRecord: AudioRecord? = null
        var file: RandomAccessFile? = null
        try {
            audioRecord = AudioRecord(
                MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize
            )
            if (audioRecord.state != AudioRecord.STATE_INITIALIZED) {
                fail(callback, ERROR_INIT, "录音设备初始化失败")
                return
            }
            val target = File(path)
            target.parentFile?.mkdirs()
            file = RandomAccessFile(target, "rw")
            // Truncates any earlier file at the path, so a shorter recording leaves no tail of an
            // older one.
            file.setLength(0)
            // Header with a data size of 0 for now; if recording fails before the end, it stays 0.
            file.write(wavHeader(0))
            audioRecord.startRecording()
            // startRecording can return without recording, for example when the microphone is
            // busy, so the state is checked.
            if (audioRecord.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                fail(callback, ERROR_START, "录音启动失败，麦克风可能被占用")
                return
            }
            callback?.onStarted()
            val buffer = ByteArray(bufferSize)
            var total = 0
            // The loop ends once stop or fail clears isRunning, so it notices stop only after the
            // read in progress returns.
            while (isRunning) {
                val read = audioRecord.read(buffer, 0, buffer.size)
                // A negative count is an AudioRecord error code, and it is put in the message.
                if (read < 0) {
                    fail(callback, ERROR_READ, "录音读取失败:$read")
                    return
                }
                if (read == 0) continue
                file.write(buffer, 0, read)
                total += read
                // The callback gets its own copy, because the next read reuses buffer.
                callback?.onData(buffer.copyOf(read), read)
            }
            // Rewrites the header with the real size: 5 s of audio gives a total of 160000 bytes
            // and a RIFF size of 160036.
            file.seek(0)
            file.write(wavHeader(total))
            file.close()
            // Set to null so that finally does not close it again.
            file = null
            callback?.onStopped()
        } catch (e: Exception) {
            LogUtil.e(TAG, "record: ${e.localizedMessage}")
            fail(callback, ERROR_READ, e.localizedMessage)
        } finally {
            // Also covers a thrown exception, so isRunning is false whenever the thread ends.
            isRunning = false
            try {
                file?.close()
            } catch (ignored: Exception) {
            }
            audioRecord?.let {
                try {
                    // Throws if recording never started (initialisation failed), and release must
                    // run regardless.
                    it.stop()
                } catch (ignored: IllegalStateException) {
                }
                it.release()
            }
        }
    }

    private fun fail(callback: Callback?, code: Int, msg: String?) {
        // Cleared before onError, so the callback already sees the recorder as stopped.
        isRunning = false
        callback?.onError(code, msg)
    }

    companion object {
        private const val TAG = "AIRecorder"
        const val SAMPLE_RATE = 16000
        const val ERROR_INIT = -2
        const val ERROR_START = -3
        const val ERROR_READ = -4

        /**
         * 44-byte header of a 16 kHz mono 16-bit PCM WAV file holding dataSize bytes.
         */
        @JvmStatic
        fun wavHeader(dataSize: Int): ByteArray {
            // 16000 samples of 2 bytes each, 32000 bytes per second.
            val byteRate = SAMPLE_RATE * 2
            val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            // The RIFF size counts everything after its first 8 bytes: 36 more header bytes plus
            // the data.
            header.put("RIFF".toByteArray(Charsets.US_ASCII)).putInt(36 + dataSize)
            header.put("WAVE".toByteArray(Charsets.US_ASCII))
            header.put("fmt ".toByteArray(Charsets.US_ASCII)).putInt(16)
            // Format 1 (PCM), one channel, then the sample rate and the byte rate.
            header.putShort(1).putShort(1).putInt(SAMPLE_RATE).putInt(byteRate)
            // Block align of 2 bytes per frame, and 16 bits per sample.
            header.putShort(2).putShort(16)
            header.put("data".toByteArray(Charsets.US_ASCII)).putInt(dataSize)
            return header.array()
        }
    }
}
