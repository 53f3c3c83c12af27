#!/usr/bin/env python3
"""Builds the app's resources with Debian's aapt2 and keeps the resource ids the code holds.

The id classes in src/main/java hold resource numbers (literals and static-block values). They are
turned into aapt2's --stable-ids file, so every resource gets the number the code holds; R.txt is
then checked against them and the build fails on any difference.

Usage: res.py <project dir> <output dir>
"""
import os, re, subprocess, sys

PACKAGE = 'com.syrovia.weida_label'
EXTRA_PACKAGES = ['app.res', 'com.syrovia.view', 'com.syrovia.common', 'com.syrovia.printer']
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# type by the number's type byte (0x7f02 holds string arrays, though the classes are named AttrIds)
TYPES = {0x01: 'anim', 0x02: 'array', 0x07: 'drawable', 0x08: 'id', 0x0e: 'string'}
ID_CLASSES = [
    'app/res/AttrIds.java', 'app/res/DrawableIds.java', 'app/res/StringIds.java', 'app/res/ViewIds.java',
    'app/res/strings/StringIds.java', 'app/resources/ResourceIds.java', 'app/resource/drawable/DrawableIds.java',
    'app/scan/DrawableRes.java', 'com/syrovia/common/ResourceIds.java', 'com/syrovia/printer/ResourceIds.java',
    'com/syrovia/printer/res/AttrIds.java', 'com/syrovia/printer/res/DrawableIds.java',
    'com/syrovia/printer/res/ResourceIds.java', 'com/syrovia/editor/resource/AttrIds.java',
    'com/syrovia/editor/resource/DrawableIds.java', 'com/syrovia/editor/resource/ResourceIds.java',
    'com/syrovia/excel/DrawableIds.java', 'com/syrovia/view/AnimationResources.java',
    'com/syrovia/view/DrawableResources.java', 'com/syrovia/view/StringResources.java',
]
VALUE = re.compile(r'\b(\w+)\s*=\s*(0x[0-9a-fA-F]{8}|\d{10})\s*;')


def read_table(src):
    table = {}
    for rel in ID_CLASSES:
        with open(os.path.join(src, rel), encoding='utf-8') as f:
            text = re.sub(r'/\*.*?\*/|//[^\n]*', '', f.read(), flags=re.S)
        for name, value in VALUE.findall(text):
            number = int(value, 0)
            kind = TYPES.get((number >> 16) & 0xff)
            if number >> 24 != 0x7f or kind is None:
                sys.exit('%s: %s = %s is no resource number' % (rel, name, value))
            old = table.setdefault((kind, name), number)
            if old != number:
                sys.exit('%s: %s/%s is 0x%08x here and 0x%08x elsewhere' % (rel, kind, name, number, old))
    return table


def run(*cmd):
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode:
        sys.exit('%s\n%s%s' % (' '.join(cmd), result.stdout, result.stderr))


def main(project, out):
    src = os.path.join(project, 'src/main/java')
    table = read_table(src)
    os.makedirs(out, exist_ok=True)
    stable = os.path.join(out, 'stable-ids.txt')
    with open(stable, 'w') as f:
        for (kind, name), number in sorted(table.items()):
            f.write('%s:%s/%s = 0x%08x\n' % (PACKAGE, kind, name, number))
    flat = os.path.join(out, 'res.zip')
    run('aapt2', 'compile', '--dir', os.path.join(project, 'src/main/res'), '-o', flat)
    apk = os.path.join(out, 'resources.ap_')
    gen = os.path.join(out, 'gen')
    symbols = os.path.join(out, 'R.txt')
    run('aapt2', 'link', '-o', apk, '-I', FRAMEWORK, '--manifest', os.path.join(project, 'src/main/AndroidManifest.xml'),
        '--java', gen, '--extra-packages', ':'.join(EXTRA_PACKAGES), '--stable-ids', stable,
        '--output-text-symbols', symbols, '--auto-add-overlay', flat)
    built = {}
    with open(symbols) as f:
        for line in f:
            parts = line.split()
            if len(parts) == 4 and parts[0] == 'int':
                built[(parts[1], parts[2])] = int(parts[3], 0)
    wrong = ['%s/%s: the code holds 0x%08x, aapt2 gave 0x%08x' % (k[0], k[1], n, built[k])
             for k, n in sorted(table.items()) if k in built and built[k] != n]
    if wrong:
        sys.exit('resource id mismatch:\n' + '\n'.join(wrong))
    # Robolectric loads the linked resources and the manifest through this file on the test class path
    config = os.path.join(out, 'config/com/android/tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_merged_manifest=%s\n' % os.path.join(project, 'src/main/AndroidManifest.xml'))
        f.write('android_merged_assets=%s\n' % os.path.join(project, 'src/main/assets'))
        f.write('android_custom_package=%s\n' % PACKAGE)
    print('resources: %d ids checked against the code, none differ' % sum(1 for k in table if k in built))


if __name__ == '__main__':
    main(os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2]))
