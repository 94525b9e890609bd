/*
 * Collects recipients, subject, body and file attachments, then builds one ACTION_SEND_MULTIPLE
 * intent and shows a chooser for it. tryAttach returns this so attachments can be chained before
 * send. Attachments accumulate across calls, and send can be called repeatedly with the same list.
 */
package com.quanenia.hitmancompanion.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;

/** Opens a chooser to send a mail with attachments to one or more recipients. */
public final class MailAttachmentSender {

    private final String[] recipients;

    private final String subject;

    private final String message;

    /**
     * Kept as an ArrayList because putParcelableArrayListExtra takes that type.
     */
    private final ArrayList<Uri> attachmentUris = new ArrayList<>();


    public MailAttachmentSender(@NonNull String[] recipients, @NonNull String subject,
                                @NonNull String message) {
        this.recipients = recipients;
        this.subject = subject;
        this.message = message;
    }
    /**
     * Wraps the single address in a one-element array for the main constructor.
     */
    public MailAttachmentSender(@NonNull String recipient, @NonNull String subject,
                                @NonNull String message) {
        this(new String[] { recipient }, subject, message);
    }

    /** Attempts to add the specified file as an attachment. Null files are ignored. */
    public MailAttachmentSender tryAttach(@Nullable File file) {
        if(file != null) {
            // Each attachment is passed as a file URI built from the File's path.
            Uri uri = Uri.fromFile(file);
            attachmentUris.add(uri);
        }
        return this;
    }

    public void send(@NonNull Context context, @NonNull String chooserText) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        // The message/rfc822 type narrows the chooser to apps that handle mail.
        intent.setType("message/rfc822");
        // Carries every attached URI in one extra; with no attachments an empty list is still
        // sent.
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachmentUris);
        context.startActivity(Intent.createChooser(intent, chooserText));
    }
}
