package cn.fendedex.assistant.widget.span;

import cn.fendedex.assistant.widget.emoji.EmojiStreamLoader;

/**
 * The emoji span of the order chat list, whose rows free their emoji images when recycled.
 */
public class EmojiSpanHolder extends cn.fendedex.assistant.widget.emoji.EmojiSpanHolder {

	public EmojiSpanHolder(EmojiStreamLoader loader) {
		super(loader);
	}
}
