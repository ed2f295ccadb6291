/*
 * Buffers SDK log lines in memory and writes them to a timestamped file under the app's files
 * directory. The level and a realtime switch are read once from logSetting.txt when the object is
 * first used. info and verbose filter by level and pass entries to write, which prefixes and
 * counts them and calls flush once 1000 are held; flush can also be called directly. In realtime
 * mode entries are echoed to Logcat and flush discards the buffer instead of writing a file.
 */
package jp.co.belvinor.gemini.mobile.sdk.controller

import android.content.Context
import android.util.Log
import app.context.AppContextHolder
import java.io.File
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Calendar

internal object SdkLogger {
    val instance get() = this

    // 内部用ログモード
    enum class LogLevel {
        NONE,           // ログを出力しない
        DEBUG,          // ログを標準出力する
        INFO,           // INFOログをファイルに出力する
        VERBOSE,        // VERBOSEログもファイルに出力する
    }

    private var level : LogLevel = LogLevel.NONE            // ログレベル
    private var buffer : String = ""                        // ログバッファ
    private var entryCount : Long = 0                       // 未出力のログ件数
    private const val maxEntryCount = 1000			            // バッファの最大エントリ数
    private var logFolderName = "GeminiMobile"              // ログフォルダ名
    private var logDir = ""                                 // ログデータを格納するベースディレクトリ
    private var realtime = false                    // ログをリアルタイムか

    /**
     * ログ出力のログ口出力処理を初期化する.
     *
     * ログ設定ファイル（logSetting.txt）を取得し、ログ設定を取得する.
     *
     */
    init {
        // Without an app context, or without the settings file, logging stays off; logDir is set
        // only when a context exists.
        val context: Context? = AppContextHolder.instance.getContext()
        if (context != null) {
            val file_dir = AppContextHolder.instance.getContext()!!.filesDir
            val setting_path = "${file_dir.path}/${"logSetting.txt"}"
            logDir = file_dir.path
            val settingsFile = File(setting_path.toString())
            if (settingsFile.exists()) {
                val settings = settingsFile.readLines()
                // toString on the list of lines gives a bracketed, comma-joined string, so a file
                // holding the single line info yields "[info]" and matches. Several lines, or an
                // empty file giving "[]", fall to NONE.
                val setting = settings.toString()
                if (setting.isNotEmpty()) {
                    when(setting){
                        "[info]" ->{
                            level = LogLevel.INFO
                        }
                        "[verbose]" ->{
                            level = LogLevel.VERBOSE
                        }
                        "[realtime]" ->{
                            realtime = true
                            level = LogLevel.VERBOSE
                        }
                        else -> {
                            level = LogLevel.NONE
                        }
                    }
                }
                realtime = realtime
            }
            else{
              level = LogLevel.NONE
              realtime = false
            }
        }
        else{
          level = LogLevel.NONE
          realtime = false
        }
    }

    /**
     * ログレベルに応じたログ出力処理
     *
     * @param logLevel ログレベル
     * @param text ログテキスト
     */
    private fun write(logLevel : LogLevel, text : String) {
        val head : String
        when(logLevel){
            LogLevel.VERBOSE ->{
                head = "[VERBOSE]"
            }
            LogLevel.DEBUG ->{
                Log.d("[DBG]","[DBG] ${text}")
                return
            }
            else ->{
                head = "[INFO   ]"
            }
        }

        // For example, write(INFO, "start") appends "[INFO   ] start" plus a newline and raises
        // entryCount by one.
        buffer += "$head" + " " + "${text}\n"
        entryCount++

        //バッファの行数が1000以上になったらファイルに出力する.
        if(entryCount >= maxEntryCount){
            flush()
        }

        // The echo comes after the threshold flush, which in realtime mode has already emptied the
        // buffer, so the line still reaches Logcat.
        if(realtime){
            Log.d("[DBG]" ,"$head ${text}")
        }
    }

    /**
     * バッファに覚えているログデータをファイルに出力する.
     */
    fun flush(){
        // With NONE or an empty buffer, nothing is written and the buffer is kept. In realtime
        // mode entries already go to Logcat, so nothing is written and the buffer is cleared.
        if(level == LogLevel.NONE) return
        if(realtime){
            buffer = ""
            entryCount = 0
            return
        }
        if(buffer.count() == 0) return

        val dateFormat = SimpleDateFormat("yyyyMMddHHmmss")
        val cal = Calendar.getInstance()
        val date : String = dateFormat.format(cal.timeInMillis)

        // Files go to <logDir>/Log/GeminiMobile/<yyyyMMddHHmmss>.log, named by the time of
        // flushing to the second.
        val filePath : String = "${logDir}${"/Log/"}${logFolderName}"
        val fileName : String= "${filePath}/${date}.log"

        // ディレクトリがなければ、ディレクトリ構造を作成する.
        val dir = File(filePath)
        dir.mkdirs()

        val newFile = File(fileName)
        if(!newFile.exists()){
            newFile.createNewFile()
        }

        // writeText replaces any content already in the file, and then the buffer and counter are
        // reset so the next entries start a new batch.
        newFile.writeText(buffer, Charset.defaultCharset())
        buffer = ""
        entryCount = 0
    }

    fun info(text : String){
        // info is written at the INFO, VERBOSE and DEBUG levels, whereas verbose below is written
        // only at VERBOSE.
        if(level == LogLevel.NONE) return

        write(LogLevel.INFO, text)
    }

    fun verbose(text : String){
        if(level == LogLevel.VERBOSE) {
            write(LogLevel.VERBOSE, text)
        }
    }
}
