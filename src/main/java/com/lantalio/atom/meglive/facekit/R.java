package com.lantalio.atom.meglive.facekit;

public final class R {
  private R() {}

  public static final class attr {
    public static final int ratio = 0x7f0403b3;
    public static final int prefer = 0x7f040387;
  }

  public static final class color {
    public static final int facelib_common_color_gray = 0x7f06011a;
    public static final int facelib_common_color_black = 0x7f060119;
    public static final int facelib_half_transparent_black = 0x7f06011c;
    public static final int facelib_common_color_white = 0x7f06011b;
  }

  public static final class drawable {
    public static final int facelib_liveness_layout_head_mask = 0x7f080291;
    public static final int facelib_liveness_sample_pos_yam_right = 0x7f080298;
    public static final int facelib_tips_bg = 0x7f08029b;
    public static final int facelib_icon_back = 0x7f080290;
    public static final int facelib_liveness_sample_normal = 0x7f080294;
    public static final int facelib_liveness_sample_vertical_phone = 0x7f080299;
    public static final int facelib_liveness_sample_pos_pitch_up = 0x7f080296;
    public static final int facelib_shape_trans_black = 0x7f08029a;
    public static final int facelib_liveness_sample_blink = 0x7f080292;
    public static final int facelib_liveness_sample_mouth = 0x7f080293;
    public static final int facelib_tips_icon = 0x7f08029c;
    public static final int facelib_liveness_sample_pos_yam_left = 0x7f080297;
    public static final int facelib_tips_shield = 0x7f08029d;
    public static final int facelib_liveness_sample_pos_pitch_down = 0x7f080295;
  }

  public static final class id {
    public static final int facelib_layout_textureview = 0x7f090389;
    public static final int facelib_layout_head_mask = 0x7f090387;
    public static final int facelib_iv_back = 0x7f090386;
    public static final int facelib_liveness_promptTitle = 0x7f09038c;
    public static final int facelib_tips_time = 0x7f090392;
    public static final int facelib_layout_timeout = 0x7f09038a;
    public static final int facelib_verify_progress = 0x7f090394;
    public static final int facelib_toast_icon = 0x7f090393;
    public static final int facelib_liveness_sample_image = 0x7f09038d;
    public static final int facelib_status_bar_placeholder = 0x7f090390;
    public static final int facelib_layout_progressbar = 0x7f090388;
    public static final int facelib_liveness_promptTip = 0x7f09038b;
    public static final int facelib_timeout_text = 0x7f090391;
    public static final int facelib_progress_msg = 0x7f09038f;
    public static final int facelib_liveness_tips_layout = 0x7f09038e;
    public static final int liveness_layout_progressbar = 0x7f090534;
  }

  public static final class layout {
    public static final int facelib_liveness_layout = 0x7f0c00f0;
    public static final int facelib_tips_layout = 0x7f0c00f2;
    public static final int facelib_progress_layout = 0x7f0c00f1;
  }

  public static final class raw {
    public static final int well_done = 0x7f0f0067;
    public static final int eye_blink = 0x7f0f0005;
    public static final int mouth_open = 0x7f0f000a;
    public static final int yaw = 0x7f0f0068;

    public static final int model = 0x7f0f0009;
    public static final int pitch_down = 0x7f0f0065;
  }

  public static final class string {
    public static final int facelib_yaw_right_tip = 0x7f100173;
    public static final int facelib_face_not_found = 0x7f100159;
    public static final int facelib_error_detect_break = 0x7f100155;
    public static final int facelib_yaw_left_tip = 0x7f100171;
    public static final int facelib_error_network = 0x7f100156;
    public static final int facelib_dialog_got_it = 0x7f100151;
    public static final int facelib_dialog_retry = 0x7f100152;
    public static final int facelib_detection_failed_action_blend = 0x7f10014b;
    public static final int facelib_keep_phone_vertical = 0x7f100163;
    public static final int facelib_dialog_exit = 0x7f10014f;
    public static final int facelib_blink = 0x7f100147;
    public static final int facelib_cancel = 0x7f100149;
    public static final int facelib_error_no_permission = 0x7f100157;
    public static final int facelib_pitch_up = 0x7f10016a;
    public static final int facelib_pitch_down_tip = 0x7f100168;
    public static final int facelib_error_no_permission_camera = 0x7f100158;
    public static final int facelib_dialog_cancel = 0x7f10014e;
    public static final int facelib_yaw_tip = 0x7f100174;
    public static final int facelib_pitch = 0x7f100166;
    public static final int facelib_face_too_large = 0x7f10015e;
    public static final int facelib_error_camera_failed = 0x7f100154;
    public static final int facelib_face_too_blurry = 0x7f10015b;
    public static final int facelib_face_too_dark = 0x7f10015d;
    public static final int facelib_face_too_bright = 0x7f10015c;
    public static final int facelib_blink_tip = 0x7f100148;
    public static final int facelib_tips_content = 0x7f10016c;
    public static final int facelib_pitch_down = 0x7f100167;
    public static final int facelib_yaw_left = 0x7f100170;
    public static final int facelib_keep_mouth_open = 0x7f100162;
    public static final int facelib_face_out_of_rect = 0x7f10015a;
    public static final int facelib_yaw = 0x7f10016f;
    public static final int facelib_back_dialog_content = 0x7f100146;
    public static final int facelib_back_dialog_confirmclose = 0x7f100145;
    public static final int facelib_detection_failed = 0x7f10014a;
    public static final int facelib_tips_safe = 0x7f10016d;
    public static final int facelib_face_too_small = 0x7f10015f;
    public static final int facelib_yaw_right = 0x7f100172;
    public static final int facelib_detection_failed_not_video = 0x7f10014c;
    public static final int facelib_pitch_tip = 0x7f100169;
    public static final int facelib_mouth_tip = 0x7f100165;
    public static final int facelib_detection_failed_timeout = 0x7f10014d;
    public static final int facelib_mouth = 0x7f100164;
    public static final int facelib_pitch_up_tip = 0x7f10016b;
    public static final int facelib_icon_check_mark_border = 0x7f100160;
    public static final int facelib_keep_eyes_open = 0x7f100161;
    public static final int facelib_dialog_go_setting = 0x7f100150;

    public static final int facelib_dialog_title = 0x7f100153;
    public static final int facelib_tips_time = 0x7f10016e;
  }

  public static final class styleable {
    public static final int AutoRatioImageView_prefer = 0;
    public static final int AutoRatioImageView_ratio = 1;
    public static final int[] AutoRatioImageView = { 0x7f040387, 0x7f0403b3 };
  }
}
