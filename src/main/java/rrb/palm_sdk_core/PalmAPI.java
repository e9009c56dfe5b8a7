/*
 * Wraps one PalmBiometrics engine for palm capture from the camera: frames are built from NV21
 * preview bytes, passed through the engine, and every resulting message is forwarded to an Android
 * Handler. Recognition loads stored Palm models into the engine by ID and then matches against
 * them. Engine calls that return a status other than Success are reported by posting an ON_ERROR
 * camera event on the default EventBus, with the status inside a PalmMessage.
 */
package rrb.palm_sdk_core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanvinex.palm.PalmBiometrics;
import com.lanvinex.palm.PalmFrame;
import com.lanvinex.palm.PalmImage;
import com.lanvinex.palm.PalmMessage;
import com.lanvinex.palm.PalmMessageEnum;
import com.lanvinex.palm.PalmModelID;
import com.lanvinex.palm.PalmStatus;

import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rrb.palm_sdk_core.camera.CameraWrapper;
import rrb.palm_sdk_core.helpers.BaseUtil;
import rrb.palm_sdk_core.models.Palm;

public class PalmAPI {


	volatile PalmBiometrics m_PalmBiometrics;

	PalmAPI(
			String appkey)
	{
		m_PalmBiometrics = new PalmBiometrics(appkey);

		m_PalmBiometrics.SetCameraOrientation(2);
		m_PalmBiometrics.GetConfig("version");
	}
	
	/**
	 * Feeds one frame, then drains the engine with WaitMessage until it returns null, sending each
	 * message to the handler in order. When the first call already returns null, a None message is
	 * sent instead, so the handler gets at least one message per frame.
	 */
	public void processFrame(PalmFrame frame,Handler message_handler_)
	{
		m_PalmBiometrics.ProcessFrame(frame);

		PalmMessage message = m_PalmBiometrics.WaitMessage();

		if (message == null) {
			Message msg = message_handler_.obtainMessage();
			msg.obj = new PalmMessage(PalmMessageEnum.None);
			message_handler_.sendMessage(msg);
		} else {
			// forward every pending message, a frame may produce several
			while (message != null) {
				Message msg = message_handler_.obtainMessage();
				msg.obj = message;
				message_handler_.sendMessage(msg);
				message = m_PalmBiometrics.WaitMessage();
			}
		}
	}

	/**
	 * Reused buffer for flipped frames, reallocated only when width * height changes.
	 */
	byte [] m_Data = null;

	public PalmFrame loadFrameFromNV21(byte [] data, int width, int height)
	{
		PalmFrame ret = null;

		if (BaseUtil.cameraFlipped) {

			// Only the width * height luminance bytes of the NV21 data are used. Reversing them
			// turns the image by 180 degrees; e.g. for a 4 x 2 frame dlen is 8 and m_Data[0] takes
			// data[7].
			int dlen = width * height;

			if (m_Data == null || m_Data.length != dlen)
				m_Data = new byte[dlen];

			// reverse the luminance plane to undo the flip
			for (int u=0; u < dlen; u++) {
				m_Data[u] = data[dlen-1-u];

			}

			ret = new PalmFrame(0, 0, 50, width, height, 8,  m_Data);

		} else
			ret = new PalmFrame(0, 0, 50, width, height, 8, data);

		return ret;
	}

		public void saveImage(final String filename, PalmImage palmImage) {

			// Conversion and file writing run on the io scheduler, so the caller returns before
			// the PNG exists.
			Single.just(palmImage)
					.observeOn(Schedulers.io())
					.subscribe(new DisposableSingleObserver<PalmImage>() {
						@Override
						public void onSuccess(PalmImage palmImage) {
							// Data is read as three bytes per pixel, row by row, packed as red,
							// green, blue into an opaque ARGB pixel, so it must hold at least
							// width * height * 3 bytes; a 2 x 1 image reads offsets 0 to 5.
							Bitmap bmp = Bitmap.createBitmap(palmImage.width, palmImage.height, Bitmap.Config.ARGB_8888);
							byte[] data = palmImage.data;

							int offset = 0;
							for (int row = 0; row < palmImage.height; row++) {
								for (int col = 0; col < palmImage.width; col++) {
									bmp.setPixel(col, row, 0xff000000 |// alpha is 255, i.e. 100% opaque
													((((int) data[offset++]) & 0x000000ff) << 16) |
													((((int) data[offset++]) & 0x000000ff) << 8) |
													((((int) data[offset++]) & 0x000000ff))
									);
								}
							}

							FileOutputStream out = null;

							// Write failures are only logged, and the stream is closed in finally
							// whether or not compression succeeded.
							try {
								out = new FileOutputStream(filename);
								bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
								Log.i("LOG", "save image succeeded " + filename + " " + Integer.toString(bmp.getWidth()) + " x " + Integer.toString(bmp.getHeight()));
							} catch (Exception e) {
								Log.i("LOG", "save image failed" + e.getMessage());
							} finally {
								if (out != null) {
									try {
										out.close();
									} catch (Exception e) {
										Log.i("LOG", "close image failed" + e.getMessage());
									}
								}
							}

						}

						@Override
						public void onError(Throwable e) {

						}
					});
		}


	public void newModel() {
		PalmStatus status;

		status = m_PalmBiometrics.Model();

		Log.i("LOG", "model() called, returned " + Integer.toString(status.value));

		if (status != null)
			if (status!=PalmStatus.Success)
			{
				CameraWrapper.CameraEvent cameraEvent = CameraWrapper.CameraEvent.ON_ERROR;
				PalmMessage palmMessage = new PalmMessage(PalmMessageEnum.None);
				palmMessage.status = status;
				cameraEvent.message = palmMessage;
				EventBus.getDefault().post(cameraEvent);
			}
	}


	public Palm getUpdatedModel( PalmModelID modelID) {
		return new Palm(m_PalmBiometrics.GetModel( modelID),  modelID);
		}


	/**
	 * Each model is added to the engine and then removed again by the same ID.
	 */
	public void removeModels(List<Palm> palms) {

			Iterator<Palm> iterator = palms.iterator();
			while (iterator.hasNext()) {
				Palm palm = iterator.next();

				m_PalmBiometrics.AddModel(palm.getData(), palm.getModelID());
				m_PalmBiometrics.RemoveModel(palm.getModelID());
			}
	}


	public void startRecognize(

			List<Palm> palms,
			boolean isLivenessCheckActive
			)
	{


		// Configuration is applied before the models are loaded and Match is called: at most five
		// attempts, with liveness checking switched by the flag.
		setConfig("max_attempts", "5");
		if (isLivenessCheckActive)
			setConfig("enable_liveness","true");
		else
			setConfig("enable_liveness","false");


		PalmStatus status;

		for (int i = 0; i < palms.size(); i++) {

			m_PalmBiometrics.AddModel(

					palms.get(i).getData(),
					palms.get(i).getModelID() // init with model data.

			);
		}

		// Collects the model IDs of the loaded palms for one Match call over all of them.
		PalmModelID[] ids = new PalmModelID[palms.size()];

		for(Palm p : palms) ids[palms.indexOf(p)] = p.getModelID();


		status = m_PalmBiometrics.Match(ids);

		if (status != null)
			if (status!=PalmStatus.Success)
			{
				CameraWrapper.CameraEvent cameraEvent = CameraWrapper.CameraEvent.ON_ERROR;
				PalmMessage palmMessage = new PalmMessage(PalmMessageEnum.None);
				palmMessage.status = status;
				cameraEvent.message = palmMessage;
				EventBus.getDefault().post(cameraEvent);
			}



	}

	public void setConfig(String key, String value) {
		m_PalmBiometrics.SetConfig(key, value);
	}


	private static String byteArrayToHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for(byte b: bytes)
			sb.append(String.format("%02x", b));
		return sb.toString();
	}


}
