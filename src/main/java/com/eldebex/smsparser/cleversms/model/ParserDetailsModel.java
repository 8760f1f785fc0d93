/*
 * Pairs a parser id and caption with its ParserHistory details. None of the three fields can be
 * null, because the constructor and each setter throw when given null.
 */
package com.eldebex.smsparser.cleversms.model;

import com.eldebex.smsparser.dto.ParserHistory;

import kotlin.jvm.internal.Intrinsics;

public final class ParserDetailsModel {
	private String idParser;
	private String parserCaption;
	private ParserHistory details;

	/**
	 * The checks run in the order idParser, parserCaption, details, so the first null argument in
	 * that order is the one reported.
	 */
	public ParserDetailsModel(String idParser, String parserCaption, ParserHistory details) {
		Intrinsics.checkNotNullParameter(idParser, "idParser");
		Intrinsics.checkNotNullParameter(parserCaption, "parserCaption");
		Intrinsics.checkNotNullParameter(details, "details");
		this.idParser = idParser;
		this.parserCaption = parserCaption;
		this.details = details;
	}

	public final ParserHistory getDetails() {
		return details;
	}

	public final String getIdParser() {
		return idParser;
	}

	public final String getParserCaption() {
		return parserCaption;
	}

	public final void setDetails(ParserHistory details) {
		Intrinsics.checkNotNullParameter(details, "<set-?>");
		this.details = details;
	}

	public final void setIdParser(String idParser) {
		Intrinsics.checkNotNullParameter(idParser, "<set-?>");
		this.idParser = idParser;
	}

	public final void setParserCaption(String parserCaption) {
		Intrinsics.checkNotNullParameter(parserCaption, "<set-?>");
		this.parserCaption = parserCaption;
	}
}
