/*
 * Prepares an email with the app log file attached and a text report as body, then later opens a
 * chooser to send it. The constructor collects environment info, builds recipient, subject and
 * body, and attaches the file found through the application's log writer. The activity is held
 * weakly, so send does nothing once it has been collected.
 */
package com.quanenia.hitmancompanion.diagnostics.logging;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Strings;
import com.quanenia.hitmancompanion.R;
import com.quanenia.hitmancompanion.app.HitmanApplication;
import com.quanenia.hitmancompanion.diagnostics.BuildVersion;
import com.quanenia.hitmancompanion.diagnostics.environment.EnvironmentInfo;
import com.quanenia.hitmancompanion.diagnostics.environment.EnvironmentInfoBuilder;
import com.quanenia.hitmancompanion.diagnostics.environment.ExceptionFormatter;
import com.quanenia.hitmancompanion.diagnostics.environment.InfoNode;
import com.quanenia.hitmancompanion.util.MailAttachmentSender;

import java.io.File;
import java.lang.ref.WeakReference;

public final class LogFileMailAttachmentSender {

	private final BuildVersion versionInfo = HitmanApplication.instance().version();
	private final MailAttachmentSender mailSender;
	private final WeakReference<Activity> weakContext;
	private final Throwable exception;
	private final InfoNode environmentInfo;

	/**
	 * Field order matters: environmentInfo and exception are assigned before the mail sender is
	 * built, because buildSubject and buildMessage read them.
	 */
	public LogFileMailAttachmentSender(@NonNull Activity context, @Nullable Throwable exception) {
		this.environmentInfo = supplyInfoNode(context);
		this.weakContext = new WeakReference<>(context);
		this.exception = exception;
		this.mailSender = new MailAttachmentSender(buildRecipient(context), buildSubject(context), buildMessage(context));
		// The file is null when the app's writer is not itself a FileSystemLogWriter or external
		// storage is missing.
		this.mailSender.tryAttach(tryGetLogFile(context));
	}

	public LogFileMailAttachmentSender(@NonNull Activity context) {
		this(context, null);
	}

	private String buildRecipient(Context context) {
		return context.getString(R.string.diagnostics_mail_recipient);
	}

	/**
	 * The subject opens with "CrashLog" when a throwable was given, otherwise "Log", and ends with
	 * the version stamp. The context parameter is unused.
	 */
	private String buildSubject(Context context) {
		return String.format(
				"%s from Hitman Companion (Android) %s",
				exception != null ? "CrashLog" : "Log",
				versionInfo.versionStamp()
		);
	}

	/**
	 * Adds EXCEPTION and TRACE sections only when there is a throwable; the environment dump is
	 * always appended.
	 */
	private String buildMessage(Context context) {
		String message = "";

		if (exception != null) {
			ExceptionFormatter formatter = new ExceptionFormatter(exception);
			message = "EXCEPTION:\n"
					+ formatter.message()
					+ "\n\n"
					+ "TRACE:\n"
					+ formatter.trace()
					+ "\n";
		}

		message += toStringInfoNode(environmentInfo);

		return message;
	}

	private File tryGetLogFile(Context context) {
		return FileSystemLogWriter.tryGetLogFile(context, HitmanApplication.instance().appLogWriter());
	}

	public void send() {
		Context context = weakContext.get();
		if (context != null) {
			mailSender.send(context, "Send Hitman Companion app Log File via...");
		}
	}

	private InfoNode supplyInfoNode(Activity context) {
		return EnvironmentInfo.buildFrom(new EnvironmentInfoBuilder(context, false));
	}

	private String toStringInfoNode(InfoNode root) {
		StringBuilder sb = new StringBuilder();
		toStringInfoNodeRecursively(0, sb, root, true);
		return sb.toString();
	}

	/**
	 * The root, passed with skipContent true, prints only the "ENVIRONMENT INFO:" heading. Other
	 * nodes are indented four spaces per level. Groups get a blank line before them and print as
	 * upper-case name with the value in parentheses; leaves print "name: value". Example: a root
	 * child group "Device" with value 2, holding leaf model X, gives the heading, a blank line, "
	 * DEVICE (2)", then "        model: X".
	 */
	private void toStringInfoNodeRecursively(int nesting, StringBuilder builder, InfoNode node, boolean skipContent) {
		if (!skipContent) {
			if (!node.isLeaf()) builder.append("\n");
			String indent = Strings.repeat("    ", nesting);
			builder.append(indent);
			if (node.isLeaf()) {
				builder.append(
						String.format("%s: %s\n", node.name(), node.value())
				);
			} else {
				builder.append(
						String.format("%s (%s)\n", node.name().toUpperCase(), node.value())
				);
			}
		} else {
			builder.append("ENVIRONMENT INFO:\n");
		}

		for (InfoNode child : node) {
			toStringInfoNodeRecursively(nesting + 1, builder, child, false);
		}
	}
}
