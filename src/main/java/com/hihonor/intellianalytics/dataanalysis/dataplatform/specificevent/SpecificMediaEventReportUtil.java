package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent;

import android.content.Context;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventAttributes;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventContent;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventReceiveType;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.SpecificEventConfigManager;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.data.UploadClientContext;
import com.hihonor.intellianalytics.dataanalysis.training.report.data.ClientContext;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.unifiedaccess.access.AccessCodeDesc;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.aipluginengine.pdk.utils.log.RunLog;
import com.hihonor.aipluginengine.pdk.utils.terminal.AppUtil;
import com.hihonor.intellianalytics.utils.terminal.DeviceUtil;
import com.hihonor.intellianalytics.utils.tools.GsonUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * 工具类
 *
 */
public class SpecificMediaEventReportUtil {
    private static final String TAG = "SpecificMediaEventReport";
    private static final String SPECIFIC_MEDIA_CLOUD_PTAH = "/aicloud/data-analysis/ida-data-sampling/v1/offline-specific-media-data";
    private static final String VALUE_SEPARATOR = "\u0001";

    /**
     * report
     *
     * @param context context
     * @param attributes eventAttributes
     * @param content eventContent
     * @param data data
     */
    public void report(Context context, SpecificEventAttributes attributes, SpecificEventContent content, byte[] data) {
        if (isValidEvent(context, attributes)) {
            IntelliAccessByteRequest intelliAccessByteRequest = new IntelliAccessByteRequest.Builder()
                    .setMetaData(GsonUtils.parseObjectToStr(makeUploadClientContext(context)).orElse(""))
                    .setMetaDataFileList(makeMetaDataFileList(attributes, content))
                    .setFileBytesInfoList(makeDataFileList(data))
                    .build();
            Map<String, String> headers = new HashMap<>();
            headers.put("devicePriority", "0");
            headers.put("interfaceVersion", "1");

            IntelligentAccessContext intelligentAccessContext =
                    new IntelligentAccessContext.Builder(IntelligentAccessAuthType.PKI)
                    .setPath(SPECIFIC_MEDIA_CLOUD_PTAH)
                    .setHeaders(headers)
                    .setRequestGateWay("dataPlatformGateway")
                    .build();
            IntelligentAccessResponse response =
                    IntelligentAccessService.getInstance().uploadBytesSync(intelligentAccessContext, intelliAccessByteRequest);
            if (response == null || AccessCodeDesc.ACCESS_SUCCESS.getCode() != response.getCode()) {
                RunLog.e(TAG, "failed report");
            }
        }
    }

    private boolean isValidEvent(Context context, SpecificEventAttributes attributes) {
        SpecificEventReceiveType result = SpecificEventConfigManager.getInstance()
                .couldBeCollected(context, attributes.getItemTypeId(), true);
        return result == SpecificEventReceiveType.ALLOWED;
    }

    private List<IntelliAccessByteRequest.FileBytesInfo> makeDataFileList(byte[] data) {
        ByteArrayOutputStream newFileByteStream = makeNewFileByteStream(data);
        return Collections.singletonList(
                new IntelliAccessByteRequest.FileBytesInfo("1_media_file", newFileByteStream));
    }

    private List<IntelliAccessByteRequest.FileBytesInfo> makeMetaDataFileList(SpecificEventAttributes attributes, SpecificEventContent content) {
        String newFileContent = makeMetaData(attributes, content);
        ByteArrayOutputStream newFileByteStream = makeNewFileByteStream(newFileContent.getBytes(StandardCharsets.UTF_8));
        return Collections.singletonList(
                new IntelliAccessByteRequest.FileBytesInfo("1_meta_data_file", newFileByteStream));
    }

    private String makeMetaData(SpecificEventAttributes attributes, SpecificEventContent content) {
        String specificDataString = GsonUtils.parseObjectToStr(Optional.ofNullable(content)
                .map(SpecificEventContent::getSpecificMap)
                .orElse(new HashMap<>()))
                .orElse("{}");
        String metaData = String.valueOf(attributes.getItemTypeId()) + VALUE_SEPARATOR +
                attributes.getItemVersion() + VALUE_SEPARATOR +
                System.currentTimeMillis() + VALUE_SEPARATOR +
                specificDataString + VALUE_SEPARATOR +
                DeviceUtil.getDeviceName() + VALUE_SEPARATOR +
                DeviceUtil.getSysVersion() + VALUE_SEPARATOR +
                Locale.getDefault() + VALUE_SEPARATOR +
                getUserType() + VALUE_SEPARATOR +
                GsonUtils.parseObjectToStr(Optional.ofNullable(content)
                        .map(SpecificEventContent::getBusinessMap)
                        .orElse(new HashMap<>()))
                        .orElse("{}");
        return metaData;
    }

    private ByteArrayOutputStream makeNewFileByteStream(byte[] newFileByte) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(newFileByte.length);
        outputStream.write(newFileByte, 0, newFileByte.length);
        return outputStream;
    }

    public static String getUserType() {
        return ClientContext.DataInfo.isDomesticBeta() ? "beta" : "pro";
    }

    private UploadClientContext makeUploadClientContext(Context context) {
        UploadClientContext reportClientContext = new UploadClientContext(
                new UploadClientContext.DataInfo(1),
                new UploadClientContext.DeviceInfo(DeviceUtil.getDeviceType(),
                        DeviceUtil.getDeviceName(),
                        DeviceUtil.getSysVersion(),
                        DeviceUtil.getRomVersion()),
                new UploadClientContext.AppInfo(AppUtil.getCurrentPkgName(context),
                        AppUtil.getCurrentVersionName(context),
                        2001007),
                new UploadClientContext.UserInfo(null));
        return reportClientContext;
    }
}
