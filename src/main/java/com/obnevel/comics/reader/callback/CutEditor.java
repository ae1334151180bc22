package com.obnevel.comics.reader.callback;

/**
 * Cut editor handed to the image loader with a reader picture. When a picture shown whole turns
 * out wide in auto-split mode, the decoder asks chooseCutSide() which half to show (-1 left,
 * 1 right) and then reports the cut with onCut(int).
 */
public interface CutEditor {
	int chooseCutSide();

	void onCut(int witch);
}
