/*
 * Plain data carrier: the constructor copies eleven values straight into public fields in argument
 * order, and the getters return seven of them. The page figures and the status code are read only
 * through the fields.
 */
package app.symbols.labels;

import java.io.Serializable;

/**
 * One item of a search service page, with the page figures that came with it. Serializable, so a
 * list of them travels in an intent extra and a saved state bundle.
 */
public class SearchResult implements Serializable
{
	public int currentPage;
	public int statusCode;
	public String abstracts;
	public String equation;
	public String title;
	public String url;
	public int totalPages;
	public int totalResults;
	public String sch;
	public String language;
	public String tagImg;

	/**
	 * Callers must keep this argument order exactly. Neighbouring parameters share types (four
	 * ints, seven Strings), so a swapped pair still compiles.
	 */
	public SearchResult(int currentPage, int statusCode, String abstracts, String equation,
			String title, String url, int totalPages, int totalResults, String sch,
			String language, String tagImg)
	{
		this.currentPage = currentPage;
		this.statusCode = statusCode;
		this.abstracts = abstracts;
		this.equation = equation;
		this.title = title;
		this.url = url;
		this.totalPages = totalPages;
		this.totalResults = totalResults;
		this.sch = sch;
		this.language = language;
		this.tagImg = tagImg;
	}

	public String getTitle()
	{
		return title;
	}

	public String getEquation()
	{
		return equation;
	}

	public String getAbstracts()
	{
		return abstracts;
	}

	public String getUrl()
	{
		return url;
	}

	public String getSch()
	{
		return sch;
	}

	public String getLanguage()
	{
		return language;
	}

	public String getTagImg()
	{
		return tagImg;
	}
}
