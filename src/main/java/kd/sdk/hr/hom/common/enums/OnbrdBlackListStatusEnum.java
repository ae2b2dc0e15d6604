/*
 * Lists blacklist check outcomes for onboarding as one-letter codes A, B and C, read through
 * getValue; no lookup from a code is provided.
 */
package kd.sdk.hr.hom.common.enums;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public enum  OnbrdBlackListStatusEnum {

     /**
      * 通过校验
     */
     PASS("A"),
     /**
      * 不通过
     */
     NO_PASS("B"),

     NO_VALID("C"),


     ;
        private String value;

     OnbrdBlackListStatusEnum(String value){
         this.value = value;
     }
      public String getValue(){
          return  value;
      }
}
