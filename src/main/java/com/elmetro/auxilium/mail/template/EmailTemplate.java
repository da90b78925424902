/*
 * Produces the HTML body of an email as one string. buildHtml wraps three caller values in a fixed
 * page: inline CSS, a dark header with logo and title, a middle section holding one 100×100 image
 * beside one paragraph, and a footer mail link. The static getters return four fixed image
 * addresses. The class is used through its static instance, and nothing is cached between calls.
 */
package com.elmetro.auxilium.mail.template;

import kotlin.jvm.internal.Intrinsics;

public final class EmailTemplate
{

	/**
	 * These fields are static and not final, but no shown code reassigns them, so every getter
	 * call returns the same address.
	 */
	private static String selfieUrl = "https://media.example/wp-content/uploads/2019/05/selfie.png";
	private static String videoUrl = "https://media.example/wp-content/uploads/2019/05/video.png";
	private static String audioUrl = "https://media.example/wp-content/uploads/2019/05/audio.png";
	private static String gpsUrl = "https://media.example/wp-content/uploads/2019/05/gps.png";

	public String getSelfieUrl()
	{
		return selfieUrl;
	}

	public String getVideoUrl()
	{
		return videoUrl;
	}

	public String getAudioUrl()
	{
		return audioUrl;
	}

	public String getGpsUrl()
	{
		return gpsUrl;
	}

	public static final EmailTemplate instance = new EmailTemplate();

	private EmailTemplate()
	{
	}

	/**
	 * imagePath goes straight after src= without surrounding quotes, and bodyText and email are
	 * inserted with no HTML escaping. Each must therefore already be in the form the markup needs.
	 */
	public String buildHtml(String imagePath, String bodyText, String email)
	{
		Intrinsics.checkParameterIsNotNull(imagePath, "imagePath");
		Intrinsics.checkParameterIsNotNull(bodyText, "bodyText");
		Intrinsics.checkParameterIsNotNull(email, "email");
		// Narrow screens get the base rules: a dark #161616 page background, 1em feature text and
		// 7% side padding. From 500px wide, the media query switches to a light #e1e1e1
		// background, 1.5em text, 14% padding and 60px padding around the content cell. The email
		// value ends up inside a quoted mailto: href in the footer.
		return "<!DOCTYPE html>\n"
				+ "<html>\n"
				+ "<head>\n"
				+ "\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />\n"
				+ "\t<title>Auxilium</title>\n"
				+ "\t<style>\n"
				+ "\t.feature_string\n"
				+ "\t{\n"
				+ "\t\tfont-size:1em;\n"
				+ "\t}\n"
				+ "\n"
				+ "\t.body_section\n"
				+ "\t{\n"
				+ "\t\tpadding-left:7%;\n"
				+ "\t\tpadding-right:7%;\n"
				+ "\t}\n"
				+ "\t.bg\n"
				+ "\t{\n"
				+ "\t\tbackground-color:#161616" + "\n"
				+ "\t}\n"
				+ "\n"
				+ "\t@media only screen and (min-width: 500px) {\n"
				+ "\t\t.feature_string {\n"
				+ "\t\t\tfont-size: 1.5em;\n"
				+ "\t\t}\n"
				+ "\t\t\n"
				+ "\t\t.body_section {\n"
				+ "\t\tpadding-left:14%;\n"
				+ "\t\tpadding-right:14%;\n"
				+ "\t\t}\n"
				+ "\t\t.bg {\n"
				+ "\t\tbackground-color:#e1e1e1;\n"
				+ "\t\t}\n"
				+ "\t\t.bg2 {\n"
				+ "\t\tpadding:60px;\t\t}\n"
				+ "\t}\t</style>\n"
				+ "</head>\n"
				+ "\n"
				+ "<body style=\"font-family: Arial, Helvetica, sans-serif;\">\n"
				+ "<table class=\"bg\" style=\"width: 100%; height: 100%;\">\n"
				+ "<tbody>\n"
				+ "<tr>\n"
				+ "<td class=\"bg2\"><header>\n"
				+ "<div style=\"background-color: #161616;\">\n"
				+ "<table style=\"margin: auto; padding: 0.8em;\">\n"
				+ "<tbody>\n"
				+ "<tr>\n"
				+ "<td style=\"text-align: center; font-family: Times New Roman;\">\n"
				+ "<div><img style=\"vertical-align: middle;\" src=\"https://media.example/wp-content/uploads/2019/05/auxilium_icon-1.png\" alt=\"logo\" width=\"100\" height=\"100\" /></div>\n"
				+ "<div style=\"color: #f6c255; font-size: 2em; text-align: center; margin-top: 0.2em;\">\n"
				+ "<p style=\"display: inline;\">Auxilium</p>\n"
				+ "</div>\n"
				+ "<div style=\"color: #f6c255; font-size: 0.9em; text-align: center;\">\n"
				+ "<p style=\"display: inline;\">By Sample Studio</p>\n"
				+ "</div>\n"
				+ "</td>\n"
				+ "</tr>\n"
				+ "</tbody>\n"
				+ "</table>\n"
				+ "</div>\n"
				+ "</header>\n"
				+ "<section>\n"
				+ "<div style=\"background-color: #313131; padding-top: 5em; padding-bottom: 5em;\">\n"
				+ "<div class=\"body_section\">\n"
				+ "<table style=\"margin: auto;\">\n"
				+ "<tbody>\n"
				+ "<tr>\n"
				+ "<td><img style=\"vertical-align: middle;\" src=" + imagePath + " alt=\"feature\" width=\"100\" height=\"100\" /></td>\n"
				+ "<td>\n"
				+ "<p class=\"feature_string\" style=\"color: #ffdba5; vertical-align: middle; padding-left: 10px;\">" + bodyText + "</p>\n"
				+ "</td>\n"
				+ "</tr>\n"
				+ "</tbody>\n"
				+ "</table>\n"
				+ "</div>\n"
				+ "</div>\n"
				+ "</section>\n"
				+ "<footer>\n"
				+ "<div style=\"background-color: #161616; vertical-align: middle; text-align: center; padding: 1.5em;\"><a style=\"margin-right: 1em;\" title=\"contact\" href="
				+ "\"mailto:" + email + "\"><img src=\"https://sites.google.com/site/examplesite/gmail.png?attredirects=0&amp;d=1\" alt=\"Adresse GMAIL\" width=\"27\" height=\"24\" /></a></div>\n"
				+ "</footer></td>\n"
				+ "</tr>\n"
				+ "</tbody>\n"
				+ "</table>";
	}
}
