/*
 * Turns a decoder's zxing result into a Scanner callback: a null result becomes onError(null), and
 * anything else is wrapped as a Scanner.Result with no bitmap and passed to onResult.
 */
package app.scan;

import app.scan.decode.BitmapDecoder;

import com.google.zxing.Result;

class DecodeCallbackAdapter implements BitmapDecoder.Callback {
    final ScanBuilder builder;
    final Scanner.Callback callback;

    DecodeCallbackAdapter(ScanBuilder builder, Scanner.Callback callback) {
        this.builder = builder;
        this.callback = callback;
    }

    @Override
    public void onDecoded(Result result) {
        if (result == null) {
            callback.onError(null);
        } else {
            callback.onResult(new Scanner.Result(result));
        }
    }
}
