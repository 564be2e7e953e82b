package com.dalsanex.buscard.activity;

import com.draledor.xike.core.webview.OtherHtmlActivity;

/**
 * The cloud card's rules, agreement and help pages: the web page of the "url" extra.
 */
public class HelpActivity extends OtherHtmlActivity {
}
