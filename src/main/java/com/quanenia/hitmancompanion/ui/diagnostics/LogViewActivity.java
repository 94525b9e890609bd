/*
 * Shows one log file as a scrollable list, one line of the file per row, and copies a tapped row
 * to the clipboard. start() passes the chosen LogFile enum through the intent, and onCreate reads
 * it back. onCreate then resolves the File via tryGetLogFile, reads every line in
 * tryGetLatestLogEntries, lets LogPresenter reformat them and binds the result to the ListView.
 * logFile must be set in onCreate before tryGetLogFile runs, because the switch reads it.
 */
package com.quanenia.hitmancompanion.ui.diagnostics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanenia.hitmancompanion.R;
import com.quanenia.hitmancompanion.app.HitmanApplication;
import com.quanenia.hitmancompanion.diagnostics.AppLog;
import com.quanenia.hitmancompanion.diagnostics.logging.FileSystemLogWriter;
import com.quanenia.hitmancompanion.diagnostics.logging.LogFileMailAttachmentSender;
import com.quanenia.hitmancompanion.ui.util.ViewUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LogViewActivity extends Activity
{
    /**
     * Intent extra key; the enum travels as a Serializable, which every Java enum is.
     */
    private static final String INTENT_EXTRA_LOGFILE = "LOGFILE";

    public enum LogFile
    {
        APP_LOG,
        NET_LOG
    }

    private final LogPresenter presenter
            = new LogPresenter();
    private ListView viewLogEntries;
    private LogFile logFile;

    public static void start(Context context, LogFile logFile)
    {
        Intent intent = new Intent(context, LogViewActivity.class);
        intent.putExtra(INTENT_EXTRA_LOGFILE, logFile);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        CrashUtils.wireUnhandledExceptionHandlerToCrashActivityIfEnabled(this);

        logFile = (LogFile)getIntent().getSerializableExtra(INTENT_EXTRA_LOGFILE);
        setContentView(R.layout.activity_logviewer);
        // For example, APP_LOG gives the title "APP_LOG LOG FILE".
        setTitle(logFile+" LOG FILE");
        viewLogEntries = ViewUtils.findTypedViewById(this, R.id.log_entries);
        List<String> logEntries = getReformattedLogEntries();
        // Each row inflates logviewer_item, and the click handler below casts the row view to
        // TextView, so that layout's root must be a TextView.
        ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.logviewer_item, logEntries);
        viewLogEntries.setAdapter(adapter);
        viewLogEntries.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @SuppressWarnings("deprecation")
                public void onItemClick(AdapterView<?> av, View view, int position, long id)
                {
                    // Trimmed so that leading or trailing whitespace in the formatted row is not
                    // copied.
                    String logItem = ((TextView)view).getText().toString().trim();
                    ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(logItem);
                    Toast.makeText(LogViewActivity.this, "Log item copied to clipboard.", Toast.LENGTH_SHORT).show();
                }
            });
    }

    /**
     * The View argument is unused; the mail is built by LogFileMailAttachmentSender from this
     * activity as context.
     */
    public void onMailCrashLogSelected(View v)
    {
        new LogFileMailAttachmentSender(this).send();
    }

    private List<String> getReformattedLogEntries()
    {
        return presenter.present(tryGetLatestLogEntries());
    }

    /**
     * Loads the whole file into memory, one list element per line. If no File is found, the list
     * stays empty. If the file exists but yields no lines, including when reading fails before the
     * first line, a single placeholder line is returned instead. A failure partway through is
     * logged, and the lines read so far are kept.
     */
    private List<String> tryGetLatestLogEntries()
    {
        List<String> logEntries = new ArrayList<String>();
        File logfile = tryGetLogFile();
        if (logfile != null) {
            BufferedReader reader = null;

            try {

                // No charset is given, so the bytes are decoded with the platform default.
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(logfile)));

                // read line by line until the end of the file
                String line;
                while ((line = reader.readLine()) != null) {
                    logEntries.add(line);
                }

            } catch (Exception e) {
                //log the exception
                AppLog.e(LogViewActivity.class, "Failed to read log file", e);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        //log the exception
                        AppLog.e(LogViewActivity.class, "Failed to close log file", e);
                    }
                }
            }

            if (logEntries.isEmpty()) {
                logEntries.add("Log file is empty!");
            }
        }
        return logEntries;
    }

    /**
     * The default branch returns null, which tryGetLatestLogEntries treats as no file and answers
     * with an empty list.
     */
    private File tryGetLogFile()
    {
        switch (logFile) {
            case APP_LOG:
                return FileSystemLogWriter.tryGetLogFile(this, HitmanApplication.instance().appLogWriter());
            case NET_LOG:
                return FileSystemLogWriter.tryGetLogFile(this, HitmanApplication.instance().appLogWriter());
            default:
                return null;
        }
    }
}
